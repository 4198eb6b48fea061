/*
 * Checks the sign-in screen's local input checks, each reported as a toast. Also checks how it
 * handles a wrong password refused by the stub server. In both cases no other screen is started.
 */
package com.app.ui.login;

import com.R;
import com.app.AppTestBase;
import com.app.ui.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginRulesTest extends AppTestBase {

    @Test
    public void emptyOrMalformedInputIsRefusedWithItsMessage() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Tapping with both fields empty reports the username first; the password message only
        // appears once a username is typed.
        click(login, R.id.tv_login_btn);
        assertEquals("Please enter email or mobile no.", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_username, EMAIL);
        click(login, R.id.tv_login_btn);
        assertEquals("Please enter password.", ShadowToast.getTextOfLatestToast());
        // This username containing @ is refused with the email message, and nothing is started.
        type(login, R.id.et_username, "staff@example");
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.tv_login_btn);
        assertEquals("Please enter valid email address.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The ten-digit number passes the local checks, so the request reaches the server and the
        // toast carries the server's own message.
        type(login, R.id.et_username, "9876543210");
        type(login, R.id.et_password, "wrong123");
        click(login, R.id.tv_login_btn);
        waitForToast("Invalid login credentials.");
        // A refused sign-in stores no user.
        assertNull(MyApplication.getInstance().getUserPrefs().getLoggedInUser());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
