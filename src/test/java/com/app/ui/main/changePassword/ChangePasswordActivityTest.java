/*
 * Checks the change-password screen's local checks, each reported as a toast, and the server's
 * refusal of a wrong current password. In every case the screen stays open.
 */
package com.app.ui.main.changePassword;

import com.R;
import com.app.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ChangePasswordActivityTest extends AppTestBase {

    @Test
    public void refusesEmptyFieldsOutOfRangeLengthAndMismatch() throws Exception {
        signIn();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Empty fields are reported in field order: current, then new, then re-entered.
        submit(change, "", "newpass12", "newpass12");
        assertEquals("Please enter current password.", ShadowToast.getTextOfLatestToast());
        submit(change, PASSWORD, "", "newpass12");
        assertEquals("Please enter new password.", ShadowToast.getTextOfLatestToast());
        submit(change, PASSWORD, "newpass12", "");
        assertEquals("Please re-enter new password.", ShadowToast.getTextOfLatestToast());
        // Five characters is below the six-character minimum.
        submit(change, PASSWORD, "pass1", "pass1");
        assertEquals("Password should be 6-15 characters long", ShadowToast.getTextOfLatestToast());
        // The new password is 15 characters, which is in range, so the differing 16-character
        // repeat gives the mismatch message.
        submit(change, PASSWORD, "newpassword1234", "newpassword12345");
        assertEquals("Password is not match", ShadowToast.getTextOfLatestToast());
        // Sixteen characters in both fields is above the 15-character maximum, so the length
        // message comes back even though the fields match.
        submit(change, PASSWORD, "newpassword12345", "newpassword12345");
        assertEquals("Password should be 6-15 characters long", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
    }

    @Test
    public void wrongCurrentPasswordShowsTheServerMessage() throws Exception {
        signIn();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        submit(change, "wrongpass", "newpass12", "newpass12");
        // The local checks pass, so the toast carries the server's message and the screen is not
        // finished.
        waitForToast("Current password is incorrect.");
        assertFalse(change.isFinishing());
    }

    /**
     * submit fills all three fields before every tap, so each case starts from known values rather
     * than the text left by the previous attempt.
     */
    private void submit(ChangePasswordActivity change, String current, String password, String again) {
        type(change, R.id.et_current_password, current);
        type(change, R.id.et_new_password, password);
        type(change, R.id.et_c_new_password, again);
        click(change, R.id.tv_submit);
    }
}
