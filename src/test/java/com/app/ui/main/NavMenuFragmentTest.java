/*
 * Drives the navigation drawer of a signed-in dashboard. It covers opening the drawer from the
 * menu icon, the user details in its header, and the screen each entry opens. It also covers
 * sign-out after confirmation, and the forced sign-out when the server no longer accepts the
 * session token. Every test talks to the shared server field. The last test replaces that field
 * with a fresh instance, so any later step in that test talks to the new server.
 */
package com.app.ui.main;

import android.os.Looper;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.R;
import com.app.AppTestBase;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.ConfirmationDialog;
import com.app.ui.login.LoginActivity;
import com.app.ui.main.accepted.AcceptedOrdersActivity;
import com.app.ui.main.dashboard.DashboardActivity;
import com.app.ui.main.menus.MenusActivity;
import com.app.ui.main.pastOrder.PastOrdersActivity;
import com.app.ui.main.prepredOrder.PreparingOrdersActivity;
import com.app.ui.main.profile.ProfileActivity;
import com.app.ui.main.report.ReportActivity;
import com.app.ui.main.reviews.ReviewsActivity;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import stub.server.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavMenuFragmentTest extends AppTestBase {

    @Test
    public void menuIconOpensDrawerWithUserAndEachEntryOpensItsScreen() throws Exception {
        DashboardActivity dashboard = signIn();
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        View nav = dashboard.findViewById(R.id.fragment_navigation_drawer);
        click(dashboard, R.id.iv_nav);
        // Robolectric draws no frames, so the drawer's slide is stepped here.
        for (int i = 0; i < 60 && !drawer.isDrawerOpen(nav); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(nav));
        // The header shows the restaurant, the user's name, the mobile number with its +91 prefix,
        // and the email used to sign in.
        assertEquals("Spice Garden, MG Road", text(nav, R.id.tv_reataurant_name));
        assertEquals("Ravi Shetty", text(nav, R.id.tv_profile_name));
        assertEquals("+91 9876543210", text(nav, R.id.tv_mobile_no));
        assertEquals(EMAIL, text(nav, R.id.tv_profile_email));
        assertEquals("version 1.0.3", text(nav, R.id.tv_app_version));

        // entries and screens are paired by index, so the two arrays must keep the same length and
        // order.
        int[] entries = {R.id.ll_login_user_layout, R.id.tv_order_accepted, R.id.tv_order_preparing, R.id.tv_past_orders,
                R.id.tv_menus, R.id.tv_past_reviews, R.id.tv_earning_reports};
        Class<?>[] screens = {ProfileActivity.class, AcceptedOrdersActivity.class, PreparingOrdersActivity.class, PastOrdersActivity.class,
                MenusActivity.class, ReviewsActivity.class, ReportActivity.class};
        for (int i = 0; i < entries.length; i++) {
            nav.findViewById(entries[i]).performClick();
            // Idling the main looper lets the click's posted work run before the started activity
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity takes each intent off the dashboard's shadow, so every pass
            // sees only the intent from its own entry.
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void signOutAfterConfirmationTellsServerClearsUserAndOpensSignIn() throws Exception {
        DashboardActivity dashboard = signIn();
        String token = MyApplication.getInstance().getUserPrefs().getLoggedInUser().getToken();
        // The logout entry does not sign out at once. It shows a ConfirmationDialog in the
        // fragment's child manager under the tag ConfirmationDialog, which is looked up here so
        // its OK button can be pressed.
        click(dashboard, R.id.tv_logout);
        NavMenuFragment menu = (NavMenuFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        ConfirmationDialog dialog = (ConfirmationDialog) menu.getChildFragmentManager().findFragmentByTag("ConfirmationDialog");
        dialog.getView().findViewById(R.id.tv_ok).performClick();
        waitForToast("Logout successfully.");
        assertNull(MyApplication.getInstance().getUserPrefs().getLoggedInUser());
        assertEquals(LoginActivity.class.getName(), nextFromApplication().getComponent().getClassName());

        // A direct request with the old token shows the server has dropped the session: the
        // dashboard endpoint answers 401.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + "/api/dashboard_data").openConnection();
        connection.setRequestMethod("POST");
        // The token is sent in the TOKEN header, exactly as read from the stored user before
        // sign-out.
        connection.setRequestProperty("TOKEN", token);
        assertEquals(401, connection.getResponseCode());
    }

    @Test
    public void unauthorizedAnswerClearsUserAndOpensSignIn() throws Exception {
        DashboardActivity dashboard = signIn();
        // A new server built from the seed data has not seen the session issued at sign-in, so the
        // app's next request is refused.
        server.stop();
        server = new RestaurantServer("stubs/server/data.json");
        // start returns the port the new instance listens on, and the rest.server property points
        // the app at it.
        System.setProperty("rest.server", "http://localhost:" + server.start(0));
        click(dashboard, R.id.tv_order_accepted);
        next(dashboard, AcceptedOrdersActivity.class);
        // Opening the accepted-orders screen sends a request that is now refused, and that answer
        // clears the stored user.
        waitFor(() -> MyApplication.getInstance().getUserPrefs().getLoggedInUser() == null);
        assertEquals(LoginActivity.class.getName(), nextFromApplication().getComponent().getClassName());
    }
}
