/*
 * Lets the signed-in user change their password. The screen shows the stored name, phone and
 * picture, checks the three password fields locally, and then sends a change-password request. On
 * success the stored user's password is updated and persisted, and the screen closes; a server
 * error message is shown instead. Calls run in this order: initializeComponent wires the views and
 * fills in the user data, the submit click runs validation and the request, and
 * onWebRequestResponse dispatches the reply by request id.
 */
package com.app.ui.main.changePassword;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.ChangePasswordRequestModel;
import com.app.model.webresponsemodel.EmptyResponseModel;
import com.medy.retrofitwrapper.WebRequest;
import com.rest.WebRequestConstants;

import java.util.regex.Pattern;

public class ChangePasswordActivity extends AppBaseActivity{
    ImageView iv_user_image;
    ProgressBar pb_image;
    TextView tv_name,tv_phone, tv_submit;
    EditText et_current_password,et_new_password,et_c_new_password;

    @Override
    public void initializeComponent()
    {
        super.initializeComponent();
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        iv_user_image = findViewById(R.id.iv_user_image);
        pb_image = findViewById(R.id.pb_image);
        et_current_password = findViewById(R.id.et_current_password);
        et_new_password = findViewById(R.id.et_new_password);
        et_c_new_password = findViewById(R.id.et_c_new_password);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        setUserData();
    }

    /**
     * Without a stored user the header stays empty. The phone row is hidden when no phone is
     * stored; otherwise the full mobile number is shown.
     */
    private void setUserData()
    {
        UserModel userModel = getUserModel();
        if (userModel == null)
            return;
        tv_name.setText(userModel.getFullName());
        if (isValidString(userModel.getPhone()))
            tv_phone.setText(userModel.getFullMobile());
        else
            updateViewVisibitity(tv_phone, View.GONE);
        if (isValidString(userModel.getProfile_pic()))
            loadImage(this, iv_user_image, pb_image, userModel.getProfile_pic(), R.drawable.no_image);

        else
        {
            iv_user_image.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
            updateViewVisibitity(pb_image, View.GONE);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_submit :
                callChangePassword();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order, and only the first failing one shows its message. Inputs are trimmed,
     * so spaces at either end are ignored. Only the new password is checked against the pattern,
     * which needs 6 to 15 characters with no whitespace: "abc12" fails (5 characters) and "abc
     * 1234" fails (inner space). The confirmation must then equal it exactly.
     */
    private void callChangePassword()
    {
        String oldpassword = et_current_password.getText().toString().trim();
        String newpassword = et_new_password.getText().toString().trim();
        String cnewpassword = et_c_new_password.getText().toString().trim();
        if (oldpassword.isEmpty()){
            showErrorMsg("Please enter current password.");
            return;
        }
        else if (newpassword.isEmpty())
        {
            showErrorMsg("Please enter new password.");
            return;
        }
        else if (cnewpassword.isEmpty())
        {
            showErrorMsg("Please re-enter new password.");
            return;
        }
        else if (!Pattern.matches("[^\\s]{6,15}", newpassword))
        {
            showErrorMsg("Password should be 6-15 characters long");
            return;
        }
        else if (!newpassword.equals(cnewpassword))
        {
            showErrorMsg("Password is not match");
            return;
        }
        // Without a stored user no request is sent and no message is shown.
        UserModel userModel = getUserModel();
        if (userModel == null)
            return;
        ChangePasswordRequestModel requestModel = new ChangePasswordRequestModel();
        requestModel.oldpassword = oldpassword;
        requestModel.newpassword = newpassword;
        displayProgressBar(false, "Wait...");
        // The progress dialog shown before this call is dismissed when the reply arrives.
        getWebRequestHelper().changePassword(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest)
    {
        dismissProgressBar();
        // The base class handles the reply first. Replies with code 401 or 412 stop here.
        super.onWebRequestResponse(webRequest);
        // 401 / 412 are handled by the base activity
        if (webRequest.getResponseCode() == 401
                || webRequest.getResponseCode() == 412)
            return;

        // Only the change-password reply is handled. Replies with any other id are ignored.
        switch (webRequest.getWebRequestId())
        {
            case WebRequestConstants.ID_CHANGE_PASSWORD :
                handleChangePassword(webRequest);
                break;
        }
    }

    private void handleChangePassword(WebRequest webRequest)
    {
        dismissProgressBar();
        // A transport failure shows the exception message and reads no body.
        if (webRequest.getWebRequestException() != null)
        {
            showErrorMsg(webRequest.getWebRequestException().getMessage());
            return;
        }
        EmptyResponseModel responseModel = webRequest.getResponsePojo(EmptyResponseModel.class);
        if(responseModel == null)
            return;
        // The isFinishing checks skip showing toasts and messages on a screen that is already
        // closing.
        if(!responseModel.isError())
        {
            if(isFinishing())
                return;
            showCustomToast(responseModel.getMessage());
            // The new password is taken from the request's extra data under "password", then
            // stored on the user model and saved with updateUserInPrefs before the screen closes.
            String password = (String) webRequest.getExtraData("password");
            UserModel userModel = getUserModel();
            if (userModel == null)
                return;
            userModel.setPassword(password);
            updateUserInPrefs();
            supportFinishAfterTransition();
        }
        else
        {
            if(isFinishing())
                return;
            showErrorMsg(responseModel.getMessage());
        }
    }
    @Override
    public int getLayoutResourceId()
    {
        return R.layout.activity_change_password;
    }
}
