package com.app.ui.main.accepted;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.AppTestBase;
import com.app.ui.main.dashboard.DashboardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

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

        confirm(accepted, row(rv, 0, 1920).findViewById(R.id.tv_save_btn));
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("INV1019", text(row(rv, 0, 1920), R.id.tv_order_number));
        confirm(accepted, row(rv, 0, 1920).findViewById(R.id.tv_cancel_btn));
        waitFor(() -> rv.getAdapter().getItemCount() == 0);

        DashboardActivity again = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        waitFor(() -> text(again, R.id.tv_total_running).equals("3"));
        assertEquals("0", text(again, R.id.tv_total_accepted));
    }


}
