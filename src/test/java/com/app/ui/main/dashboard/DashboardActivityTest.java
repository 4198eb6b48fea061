/*
 * Exercises the dashboard's new-orders list and its totals from the server. It covers paging and
 * pull-to-refresh, and the tiles that open the other order screens. It also covers accepting and
 * cancelling from a row after confirmation. Finally, it covers a refresh where the totals answer
 * arrives before the first page.
 */
package com.app.ui.main.dashboard;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.AppTestBase;
import com.app.ui.main.accepted.AcceptedOrdersActivity;
import com.app.ui.main.pastOrder.PastOrdersActivity;
import com.app.ui.main.prepredOrder.PreparingOrdersActivity;
import com.medy.retrofitwrapper.WebRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardActivityTest extends AppTestBase {

    @Test
    public void newOrdersPageByPageFiguresRefreshAndTiles() throws Exception {
        DashboardActivity dashboard = signIn();
        RecyclerView rv = dashboard.findViewById(R.id.recycler_view);
        // Waits for both the first page of five orders and the earnings text, because the list and
        // the totals come from separate requests.
        waitFor(() -> rv.getAdapter().getItemCount() == 5 && text(dashboard, R.id.tv_total_earn).length() > 0);
        assertEquals("2", text(dashboard, R.id.tv_total_accepted));
        assertEquals("2", text(dashboard, R.id.tv_total_running));
        assertEquals("3", text(dashboard, R.id.tv_total_completed));
        // Earnings are shown in brackets with two decimal places.
        assertEquals("($1034.00)", text(dashboard, R.id.tv_total_earn));

        rv.scrollBy(0, 5000);
        // Scrolling to the end loads page 2, which brings the new orders to seven.
        waitFor(() -> rv.getAdapter().getItemCount() == 7);
        rv.scrollBy(0, 5000);
        // A further scroll after the last page asks for nothing more.
        assertEquals("no page after the last", 7, rv.getAdapter().getItemCount());

        SwipeRefreshLayout swipe = dashboard.findViewById(R.id.swipe_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // A refresh starts again from page 1, so the list drops back to five rows and the spinner
        // stops once that page arrives.
        waitFor(() -> rv.getAdapter().getItemCount() == 5 && !swipe.isRefreshing());

        assertEquals(AcceptedOrdersActivity.class.getName(), opened(dashboard, R.id.ll_accepted).getComponent().getClassName());
        assertEquals(PreparingOrdersActivity.class.getName(), opened(dashboard, R.id.ll_running).getComponent().getClassName());
        Intent past = opened(dashboard, R.id.ll_completed);
        assertEquals(PastOrdersActivity.class.getName(), past.getComponent().getClassName());
        // The completed tile marks its intent with from_dashboard set to true.
        assertTrue(past.getBooleanExtra("from_dashboard", false));
    }

    @Test
    public void acceptAndCancelFromRowAfterConfirmation() throws Exception {
        DashboardActivity dashboard = signIn();
        RecyclerView rv = dashboard.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        // The newest order, INV1027, is the first row.
        assertEquals("INV1027", text(row(rv, 0, rv.getHeight()), R.id.tv_order_number));

        // Declining the dialog leaves all five rows in place.
        answer(dashboard, row(rv, 0, rv.getHeight()).findViewById(R.id.tv_cancel_btn), R.id.tv_cancel);
        assertEquals(5, rv.getAdapter().getItemCount());
        // Confirming save accepts INV1027 and removes it from the new orders.
        answer(dashboard, row(rv, 0, rv.getHeight()).findViewById(R.id.tv_save_btn), R.id.tv_ok);
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals("INV1026", text(row(rv, 0, rv.getHeight()), R.id.tv_order_number));
        // Confirming cancel removes INV1026, which leaves INV1025 on top.
        answer(dashboard, row(rv, 0, rv.getHeight()).findViewById(R.id.tv_cancel_btn), R.id.tv_ok);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("INV1025", text(row(rv, 0, rv.getHeight()), R.id.tv_order_number));

        click(dashboard, R.id.ll_accepted);
        AcceptedOrdersActivity accepted = next(dashboard, AcceptedOrdersActivity.class);
        RecyclerView acceptedRv = accepted.findViewById(R.id.recycler_view);
        waitFor(() -> acceptedRv.getAdapter().getItemCount() == 3);
        // The accepted screen now holds three orders with INV1027 first, so the cancelled order
        // was not accepted.
        assertEquals("the accepted order, not the cancelled one", "INV1027", text(row(acceptedRv, 0, 1920), R.id.tv_order_number));

        // A new dashboard reloads from the server. Seven orders less the two handled leaves five.
        // The accepted total rises to 3 and INV1025 stays on top, which shows both changes were
        // kept by the server.
        DashboardActivity again = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView againRv = again.findViewById(R.id.recycler_view);
        waitFor(() -> againRv.getAdapter().getItemCount() == 5 && text(again, R.id.tv_total_accepted).equals("3"));
        assertEquals("INV1025", text(row(againRv, 0, againRv.getHeight()), R.id.tv_order_number));
    }

    @Test
    public void totalsAnsweringFirstLeaveTheRefreshLoading() throws Exception {
        DashboardActivity dashboard = signIn();
        RecyclerView rv = dashboard.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        // A totals answer is fetched ahead of time so it can be handed to the activity at a chosen
        // moment.
        WebRequest totals = answerOf(listener -> dashboard.getWebRequestHelper().getDashboardData(listener));

        SwipeRefreshLayout swipe = dashboard.findViewById(R.id.swipe_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The totals answer is delivered just after the refresh starts, before page 1 has
        // answered.
        dashboard.onWebRequestResponse(totals);
        // The spinner must wait for page 1 as well, not stop on the totals alone.
        assertTrue("page 1 is still loading", swipe.isRefreshing());
        // Scrolling while page 1 is still pending must not ask for page 2.
        rv.scrollBy(0, 5000);
        waitFor(() -> !swipe.isRefreshing());
        // Five rows show that page 1 was added once and no second page was appended.
        assertEquals("page 1 once, no page 2 before it", 5, rv.getAdapter().getItemCount());
    }

    private Intent opened(DashboardActivity dashboard, int tile) {
        // opened taps a tile and takes the intent it started from the dashboard's shadow.
        click(dashboard, tile);
        return shadowOf(dashboard).getNextStartedActivity();
    }


}
