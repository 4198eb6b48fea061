/*
 * Shows the profile of the user returned by getUserModel, namely name, phone, email and picture,
 * filled once while the screen is initialized. Tapping the change-password card opens that screen
 * with a fade transition.
 */
package com.app.ui.main.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.model.UserModel;
import com.app.ui.main.changePassword.ChangePasswordActivity;

public class ProfileActivity extends AppBaseActivity {

    RelativeLayout rl_image;
    ImageView iv_user_image;
    ProgressBar pb_image;
    ImageView iv_camera;
    TextView tv_name;
    TextView tv_phone;
    TextView tv_email;
    CardView cv_change_password;

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        rl_image = findViewById(R.id.rl_image);

        iv_user_image = findViewById(R.id.iv_user_image);
        pb_image = findViewById(R.id.pb_image);
        iv_camera = findViewById(R.id.iv_camera);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_email = findViewById(R.id.tv_email);
        cv_change_password = findViewById(R.id.cv_change_password);

        // The camera icon is hidden, and onClick does not react to its id, so it does nothing even
        // though it has a listener.
        updateViewVisibitity(iv_camera, View.GONE);
        iv_camera.setOnClickListener(this);
        cv_change_password.setOnClickListener(this);
        // This is the only call to setUserData, so the fields reflect the user model as it was
        // when the screen was set up.
        setUserData();
    }

    private void setUserData() {
        UserModel userModel = getUserModel();
        // With no user model, every field keeps its layout default.
        if (userModel == null)
            return;

        tv_name.setText(userModel.getFullName());

        // The check uses getPhone while the text comes from getFullMobile; an empty phone removes
        // the row with GONE rather than leaving it blank.
        if (isValidString(userModel.getPhone())) {
            tv_phone.setText(userModel.getFullMobile());
        } else {
            updateViewVisibitity(tv_phone, View.GONE);
        }

        if (isValidString(userModel.getEmail())) {
            tv_email.setText(userModel.getEmail());
        } else {
            updateViewVisibitity(tv_email, View.GONE);
        }

        // Without a picture URL, the no_image drawable is set directly and the spinner is removed.
        if (isValidString(userModel.getProfile_pic())) {
            loadImage(this, iv_user_image, pb_image, userModel.getProfile_pic(), R.drawable.no_image);
        } else {
            iv_user_image.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
            updateViewVisibitity(pb_image, View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the change-password card is handled; clicks from any other view are ignored.
        if (v.getId() == R.id.cv_change_password) {
            goToChangePasswordActivity(null);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_profile;
    }

    /**
     * A null bundle starts the screen with no extras; the alpha animations replace the default
     * transition.
     */
    private void goToChangePasswordActivity(Bundle bundle) {
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }
}
