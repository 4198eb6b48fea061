/*
 * Follows the profile from end to end. After sign-in the profile shows the user's name, phone and
 * email. The change-password screen then submits the current password and a matching new one. The
 * change must show both in the locally saved signed-in user and in a fresh login that uses the new
 * password.
 */
package com.app.ui.main.profile;

import com.R;
import com.app.AppTestBase;
import com.app.preferences.UserPrefs;
import com.app.ui.login.LoginActivity;
import com.app.ui.main.changePassword.ChangePasswordActivity;
import com.app.ui.main.dashboard.DashboardActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileActivityTest extends AppTestBase {

    @Test
    public void showsTheUserAndChangesThePassword() throws Exception {
        signIn();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Ravi Shetty", text(profile, R.id.tv_name));
        assertEquals("+91 9876543210", text(profile, R.id.tv_phone));
        assertEquals(EMAIL, text(profile, R.id.tv_email));

        click(profile, R.id.cv_change_password);
        ChangePasswordActivity change = next(profile, ChangePasswordActivity.class);
        type(change, R.id.et_current_password, PASSWORD);
        type(change, R.id.et_new_password, "pass12");
        type(change, R.id.et_c_new_password, "pass12");
        click(change, R.id.tv_submit);
        waitForToast("Password changed successfully.");
        assertTrue(change.isFinishing());
        UserPrefs saved = new UserPrefs(RuntimeEnvironment.getApplication());
        // Gson turns the saved user into a tree so that its password can be read by its JSON field
        // name. The expected pass12 shows that the local copy was updated after success.
        assertEquals("pass12", new Gson().toJsonTree(saved.getLoggedInUser()).getAsJsonObject().get("password").getAsString());

        // A new login screen signs in with pass12. The wait below only looks for any started
        // activity; next then expects that activity to be the dashboard.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_username, EMAIL);
        type(login, R.id.et_password, "pass12");
        click(login, R.id.tv_login_btn);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, DashboardActivity.class);
    }
}
