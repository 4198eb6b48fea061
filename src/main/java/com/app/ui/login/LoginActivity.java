/*
 * Takes an email or mobile number and a password, checks them locally and sends a login request
 * through the web request helper with this activity as the callback. The reply returns through
 * onWebRequestResponse, which passes login replies to handleCheckUser. On success the returned
 * user is saved to user prefs and the dashboard starts as a new task; on error the server message
 * is shown.
 */
package com.app.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.LoginRequestModel;
import com.app.model.webresponsemodel.LoginResponseModel;
import com.app.ui.main.dashboard.DashboardActivity;
import com.medy.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;

public class LoginActivity extends AppBaseActivity {

    EditText et_username, et_password;
    TextView tv_login_btn;
    TextView tv_forgot_password_btn;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_login;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        tv_login_btn = findViewById(R.id.tv_login_btn);
        tv_forgot_password_btn = findViewById(R.id.tv_forgot_password_btn);
        tv_login_btn.setOnClickListener(this);
        tv_forgot_password_btn.setOnClickListener(this);

        et_username = findViewById(R.id.et_username);
        et_password = findViewById(R.id.et_password);
    }

    /**
     * Only the login button has a case; the forgot password button is registered for clicks but
     * has no branch here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_btn:
                callLogin();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    /**
     * Checks run in order: empty username, empty password, then format. Each failure shows one
     * message and returns before any request is built.
     */
    private void callLogin() {
        String mobileNo = et_username.getText().toString();
        String password = et_password.getText().toString();

        if (!isValidString(mobileNo)) {
            showErrorMsg("Please enter email or mobile no.");
            return;
        } else if (!isValidString(password)) {
            showErrorMsg("Please enter password.");
            return;
        }

        // Input that is not a phone number has to be an email address
        if (!checkUsernamePhoneNumber(mobileNo) && !Patterns.EMAIL_ADDRESS.matcher(mobileNo).matches()) {
            showErrorMsg("Please enter valid email address.");
            return;
        }

        // The keyboard is hidden before the progress bar appears, so the error or result is not
        // covered by it.
        hideKeyboard(et_password);

        LoginRequestModel loginRequestModel = new LoginRequestModel();
        // Whatever passed the checks goes into the email field, so a number like "+15551234" is
        // also sent as email.
        loginRequestModel.email = mobileNo;
        loginRequestModel.password = password;

        // With no helper, no request is sent and no progress bar is shown.
        if (getWebRequestHelper() != null) {
            displayProgressBar(false);
            getWebRequestHelper().callLogin(loginRequestModel, this);
        }
    }

    /**
     * Returns true when every character is "+" or parses as one digit: "+9876" gives true, while
     * "98a6" stops at 'a' with false. A plus is accepted in any position, and an empty string
     * gives true because the loop never runs.
     */
    private boolean checkUsernamePhoneNumber(String value) {
        for (Character c : value.toCharArray()) {
            String s = c.toString();
            if (!s.equals("+")) {
                try {
                    Integer.parseInt(c.toString());
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed first so it closes for every reply, including a 401, which
        // stops here after the base class has handled it.
        dismissProgressBar();
        super.onWebRequestResponse(webRequest);

        if (webRequest.getResponseCode() == 401) {
            return;
        }
        switch (webRequest.getWebRequestId()) {
            // Only the login request is handled here. Other ids get only the base-class handling.
            case WebRequestConstants.ID_LOGIN:
                handleCheckUser(webRequest);
                break;
        }
    }

    private void handleCheckUser(WebRequest webRequest) {
        LoginResponseModel responseModel = webRequest.getResponsePojo(LoginResponseModel.class);
        // An unparsed body is ignored. A success with no user data also does nothing, leaving the
        // user on this screen.
        if (responseModel == null) {
            return;
        }
        if (!responseModel.isError()) {
            UserModel userModel = responseModel.getData();
            if (userModel != null) {
                getUserPrefs().saveLoggedInUser(userModel);
                goToDashboardActivity(null);
            }
        } else {
            // When the activity is closing, the error message is not shown.
            if (isFinishing()) {
                return;
            }
            showErrorMsg(responseModel.getMessage());
        }
    }

    public void goToDashboardActivity(Bundle bundle) {
        Intent intent = new Intent(this, DashboardActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // CLEAR_TASK together with NEW_TASK makes the dashboard the root of a fresh task, so this
        // login screen is removed and back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToRegisterActivity(Bundle bundle) {
    }

}
