/*
 * Opens the running-orders screen from the dashboard and checks that its two preparing orders show
 * number, customer name and item summary. It then delivers a stray page-2 answer and checks the
 * list again. Last, it rebinds a row to an order without customer details, so that a recycled view
 * cannot keep an old name.
 */
package com.app.ui.main.prepredOrder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.AppTestBase;
import com.app.model.webrequestmodel.OrderRequestModel;
import com.app.ui.main.dashboard.DashboardActivity;
import com.medy.retrofitwrapper.WebRequest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PreparingOrdersActivityTest extends AppTestBase {

    @Test
    public void listsThePreparingOrders() throws Exception {
        DashboardActivity dashboard = signIn();
        click(dashboard, R.id.ll_running);
        PreparingOrdersActivity preparing = next(dashboard, PreparingOrdersActivity.class);
        RecyclerView rv = preparing.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        View first = row(rv, 0, 1920);
        assertEquals("INV1018", text(first, R.id.tv_order_number));
        assertEquals("Ananya Sharma", text(first, R.id.tv_name));
        assertEquals("Hara Bhara Kabab x 1, Dal Makhani x 1", text(first, R.id.tv_order_type));
        assertEquals("INV1017", text(row(rv, 1, 1920), R.id.tv_order_number));

        // Page 2, asked for before a refresh restarted paging, answers after page 1.
        OrderRequestModel page2 = new OrderRequestModel();
        page2.status = "P";
        page2.pageno = 2;
        // The request is sent through the screen's own helper with status P and page 2. Its answer
        // is then handed to onWebRequestResponse by hand, so the screen receives it after page 1
        // is already shown.
        WebRequest late = answerOf(listener -> preparing.getWebRequestHelper().getOrders(page2, listener));
        preparing.onWebRequestResponse(late);
        assertEquals("page 1 stays", 2, rv.getAdapter().getItemCount());

        assertEquals("no customer of another order", "", text(rebindWithoutCustomer(rv, preparing.list, 0, 1920), R.id.tv_name));
    }
}
