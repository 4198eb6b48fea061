/*
 * Shared base for the Robolectric UI tests. Each test gets its own stub server, and helpers drive
 * the main looper while replies arrive on network threads. Tests usually call signIn first, then
 * use row, answer and waitFor to act on screens. Every wait has a deadline, so a missing reply
 * fails the test instead of hanging it.
 */
package com.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.OrderModel;
import com.app.ui.dialogs.ConfirmationDialog;
import com.app.ui.login.LoginActivity;
import com.app.ui.main.dashboard.DashboardActivity;
import com.base.BaseRecycleAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.medy.retrofitwrapper.WebRequest;
import com.medy.retrofitwrapper.WebServiceResponseListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stub.server.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh stand-in server on a free port, reached through librest, whose address
 * the "rest.server" setting gives.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * The credentials signIn types into the login form.
     */
    protected static final String EMAIL = "staff@example.com";
    protected static final String PASSWORD = "secret123";

    protected RestaurantServer server;

    @Before
    public void startServer() throws Exception {
        server = new RestaurantServer("stubs/server/data.json");
        // Port 0 lets the server pick a free port, and start returns it, so parallel or repeated
        // tests do not collide.
        System.setProperty("rest.server", "http://localhost:" + server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Answers come on OkHttp's threads and are posted to the main looper, so it is run until the
     * condition holds.
     */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 10-second limit; once it passes, the assertion below fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives network threads time to post before the looper is idled again.
            Thread.sleep(5);
        }
    }

    /**
     * Sends a request to the given listener and returns its answered WebRequest, so a test can
     * hand it to a screen at the moment it chooses.
     */
    protected WebRequest answerOf(Consumer<WebServiceResponseListener> request) throws InterruptedException {
        // A one-slot array, because the lambda can only capture an effectively final variable.
        WebRequest[] answer = new WebRequest[1];
        request.accept(webRequest -> answer[0] = webRequest);
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    protected void waitForToast(String text) throws InterruptedException {
        // Only the most recent toast is compared, so a later toast hides an earlier match.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView.
     */
    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted, such as fragment transactions, before the test
        // looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the activity that the given one started, checking its class.
     */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started activity can be opened only
        // once.
        return open(type, shadowOf(from).getNextStartedActivity());
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails early with a readable message when a different screen was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Lays the list out at the given height (a tall one shows every row and lets the list ask
     * for its next page) and returns the row's view, or null when it is not laid out.
     */
    protected View row(RecyclerView rv, int position, int height) {
        // Forces a fresh layout pass even when the size has not changed, so adapter changes show
        // in the holders.
        rv.requestLayout();
        // Width is fixed at 1080 px; a larger height lays out more rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Taps the row's button, then the given button of the confirmation dialog it shows (tv_ok is
     * YES, tv_cancel is NO), and checks that the dialog is gone.
     */
    protected void answer(FragmentActivity activity, View button, int dialogButton) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by the tag "ConfirmationDialog"; if the button showed no dialog,
        // this is null and the next line throws.
        ConfirmationDialog dialog = (ConfirmationDialog) activity.getSupportFragmentManager().findFragmentByTag("ConfirmationDialog");
        dialog.getView().findViewById(dialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ConfirmationDialog"));
    }

    /**
     * Binds the row's holder again, as a recycled row is bound, to a copy of the listed order
     * without its customer, and returns the row.
     */
    protected View rebindWithoutCustomer(RecyclerView rv, List<OrderModel> list, int position, int height) {
        View row = row(rv, position, height);
        // A Gson round trip makes a copy without "customer_detail", leaving the original object
        // untouched.
        JsonObject order = new Gson().toJsonTree(list.get(position)).getAsJsonObject();
        order.remove("customer_detail");
        list.set(position, new Gson().fromJson(order, OrderModel.class));
        ((BaseRecycleAdapter) rv.getAdapter()).onBindViewHolder((BaseRecycleAdapter.BaseViewHolder) rv.getChildViewHolder(row), position);
        return row;
    }

    protected Intent nextFromApplication() {
        // Catches activities started from the application context, which next() would not see on
        // an activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Signs in through the sign-in screen and opens the dashboard it starts.
     */
    protected DashboardActivity signIn() throws InterruptedException {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_username, EMAIL);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.tv_login_btn);
        // peek leaves the intent in place, so next() can still consume it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, DashboardActivity.class);
    }
}
