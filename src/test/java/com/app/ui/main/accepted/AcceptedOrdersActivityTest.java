package com.app.ui.main.accepted;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.AppTestBase;
import com.app.ui.dialogs.ConfirmationDialog;
import com.app.ui.main.dashboard.DashboardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AcceptedOrdersActivityTest extends AppTestBase {

    @Test
    public void movesToPreparingOrCancelsAfterConfirmation() throws Exception {
        DashboardActivity dashboard = signIn();
        click(dashboard, R.id.ll_accepted);
        AcceptedOrdersActivity accepted = next(dashboard, AcceptedOrdersActivity.class);
        RecyclerView rv = accepted.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("INV1020", text(row(rv, 0), R.id.tv_order_number));
        assertEquals("INV1019", text(row(rv, 1), R.id.tv_order_number));

        confirm(accepted, row(rv, 0).findViewById(R.id.tv_save_btn));
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("INV1019", text(row(rv, 0), R.id.tv_order_number));
        confirm(accepted, row(rv, 0).findViewById(R.id.tv_cancel_btn));
        waitFor(() -> rv.getAdapter().getItemCount() == 0);

        DashboardActivity again = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        waitFor(() -> text(again, R.id.tv_total_running).equals("3"));
        assertEquals("0", text(again, R.id.tv_total_accepted));
    }

    private void confirm(AcceptedOrdersActivity activity, View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmationDialog dialog = (ConfirmationDialog) activity.getFm().findFragmentByTag("ConfirmationDialog");
        dialog.getView().findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(RecyclerView rv, int position) {
        rv.requestLayout();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
