/*
 * Covers the accepted-orders list. Its rows move to preparing, or are cancelled, only after the
 * confirmation dialog is confirmed. It also covers paging that asks again for a page that failed
 * to load. Both tests start from the server's seeded data, which holds two accepted orders, newest
 * first.
 */
package com.app.ui.main.accepted;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.AppTestBase;
import com.app.model.webrequestmodel.ChangeOrderStatusRequestModel;
import com.app.ui.main.dashboard.DashboardActivity;
import com.app.ui.main.prepredOrder.PreparingOrdersActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AcceptedOrdersActivityTest extends AppTestBase {

    @Test
    public void movesToPreparingOrCancelsAfterConfirmation() throws Exception {
        DashboardActivity dashboard = signIn();
        click(dashboard, R.id.ll_accepted);
        AcceptedOrdersActivity accepted = next(dashboard, AcceptedOrdersActivity.class);
        RecyclerView rv = accepted.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("INV1020", text(row(rv, 0, 1920), R.id.tv_order_number));
        assertEquals("INV1019", text(row(rv, 1, 1920), R.id.tv_order_number));

        // Declining the dialog leaves both orders in place.
        answer(accepted, row(rv, 0, 1920).findViewById(R.id.tv_cancel_btn), R.id.tv_cancel);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Confirming the save button moves INV1020 out, which leaves INV1019 at the top.
        answer(accepted, row(rv, 0, 1920).findViewById(R.id.tv_save_btn), R.id.tv_ok);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("INV1019", text(row(rv, 0, 1920), R.id.tv_order_number));
        // Confirming cancel removes the last accepted order.
        answer(accepted, row(rv, 0, 1920).findViewById(R.id.tv_cancel_btn), R.id.tv_ok);
        waitFor(() -> rv.getAdapter().getItemCount() == 0);

        click(dashboard, R.id.ll_running);
        PreparingOrdersActivity preparing = next(dashboard, PreparingOrdersActivity.class);
        RecyclerView preparingRv = preparing.findViewById(R.id.recycler_view);
        // Preparing then holds three orders with INV1020 first, which shows the save button sent
        // it there while the cancelled order went elsewhere.
        waitFor(() -> preparingRv.getAdapter().getItemCount() == 3);
        assertEquals("the moved order, not the cancelled one", "INV1020", text(row(preparingRv, 0, 1920), R.id.tv_order_number));
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        DashboardActivity dashboard = signIn();
        // Four more accepted orders make two pages.
        int[] answered = {0};
        for (long orderId = 1024; orderId <= 1027; orderId++) {
            ChangeOrderStatusRequestModel model = new ChangeOrderStatusRequestModel();
            model.order_id = orderId;
            model.status = "A";
            // Each request sets an order to status A through the same helper the activity uses.
            // This brings the accepted orders to six.
            dashboard.getWebRequestHelper().changeStatus(model, webRequest -> answered[0]++);
        }
        waitFor(() -> answered[0] == 4);
        click(dashboard, R.id.ll_accepted);
        AcceptedOrdersActivity accepted = next(dashboard, AcceptedOrdersActivity.class);
        RecyclerView rv = accepted.findViewById(R.id.recycler_view);
        // Five rows fill the first page, so the sixth order can only arrive with page 2.
        waitFor(() -> rv.getAdapter().getItemCount() == 5);

        int port = server.getPort();
        server.stop();
        // With the server stopped, scrolling to the end asks for page 2 and the count rises to 6
        // while it is pending. The count then falls back to 5 once the request fails.
        rv.scrollBy(0, 5000);
        assertEquals("page 2 asked for", 6, rv.getAdapter().getItemCount());
        waitFor(() -> rv.getAdapter().getItemCount() == 5);

        server.start(port);
        // Scrolling up and then down again asks for page 2 a second time, now that the server is
        // back on the same port.
        rv.scrollBy(0, -100);
        rv.scrollBy(0, 5000);
        // The activity's own list reaching six orders shows that the retried page arrived.
        waitFor(() -> accepted.list.size() == 6);
    }
}
