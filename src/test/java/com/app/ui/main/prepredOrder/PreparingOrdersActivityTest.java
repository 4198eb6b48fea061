package com.app.ui.main.prepredOrder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.AppTestBase;
import com.app.ui.main.dashboard.DashboardActivity;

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
        rv.requestLayout();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("INV1018", text(first, R.id.tv_order_number));
        assertEquals("Ananya Sharma", text(first, R.id.tv_name));
        assertEquals("Hara Bhara Kabab x 1, Dal Makhani x 1", text(first, R.id.tv_order_type));
        assertEquals("INV1017", text(rv.findViewHolderForAdapterPosition(1).itemView, R.id.tv_order_number));
    }
}
