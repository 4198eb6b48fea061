/*
 * Signs in with the shared helper and checks two things: the user's full name is stored, and the
 * dashboard then shows the running total.
 */
package com.app.ui.login;

import com.R;
import com.app.AppTestBase;
import com.app.ui.MyApplication;
import com.app.ui.main.dashboard.DashboardActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void rightPasswordStoresUserAndOpensDashboard() throws Exception {
        DashboardActivity dashboard = signIn();
        assertEquals("Ravi Shetty", MyApplication.getInstance().getUserPrefs().getLoggedInUser().getFullName());
        // The running total arrives only after the dashboard opens, so the test waits for it
        // instead of reading it at once.
        waitFor(() -> text(dashboard, R.id.tv_total_running).equals("2"));
    }
}
