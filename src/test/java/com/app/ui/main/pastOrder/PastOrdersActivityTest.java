/*
 * Checks that PastOrdersActivity chooses its title and its orders from how it was started: from
 * the dashboard's completed tile, from an intent with from_reports and a FROM/TO date range, or
 * from an intent with no extras. Each case opens the screen and then reads the order numbers of
 * the leading rows through invoices, which waits until the adapter holds exactly the expected
 * number of items.
 */
package com.app.ui.main.pastOrder;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.AppTestBase;
import com.app.ui.main.dashboard.DashboardActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class PastOrdersActivityTest extends AppTestBase {

    @Test
    public void titleAndRowsFollowHowTheScreenWasOpened() throws Exception {
        DashboardActivity dashboard = signIn();
        click(dashboard, R.id.ll_completed);
        PastOrdersActivity today = next(dashboard, PastOrdersActivity.class);
        assertEquals("Today Past Orders", text(today, R.id.tv_title_center));
        assertEquals(Arrays.asList("INV1015", "INV1014", "INV1013"), invoices(today, 3));

        // The range runs from yesterday to yesterday and is taken from the device's current date;
        // LocalDate.toString gives the yyyy-MM-dd form that the intent carries.
        String yesterday = LocalDate.now().minusDays(1).toString();
        Intent range = new Intent(RuntimeEnvironment.getApplication(), PastOrdersActivity.class)
                .putExtra("from_reports", true).putExtra("FROM", yesterday).putExtra("TO", yesterday);
        PastOrdersActivity report = open(PastOrdersActivity.class, range);
        assertEquals("Orders", text(report, R.id.tv_title_center));
        assertEquals(Arrays.asList("INV1011", "INV1010"), invoices(report, 2));

        // An intent with no extras gets the unfiltered list, with no date bounds. Its ten expected
        // rows cover today's orders, yesterday's and older ones, so the list has to load past its
        // first page.
        PastOrdersActivity all = open(PastOrdersActivity.class, new Intent(RuntimeEnvironment.getApplication(), PastOrdersActivity.class));
        assertEquals("Past Orders", text(all, R.id.tv_title_center));
        assertEquals(Arrays.asList("INV1015", "INV1014", "INV1013", "INV1011", "INV1010", "INV1009", "INV1008", "INV1007", "INV1006", "INV1005"), invoices(all, 10));
    }

    /**
     * Lays the list out tall enough to show every row, which also lets it ask for further pages.
     */
    private List<String> invoices(PastOrdersActivity activity, int count) throws InterruptedException {
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        // Both a first row and an exact adapter count are required. A list that is still short, or
        // one that has gone past count, keeps the wait going rather than failing at once.
        waitFor(() -> row(rv, 0, 20000) != null && rv.getAdapter().getItemCount() == count);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) list.add(text(row(rv, i, 20000), R.id.tv_order_number));
        return list;
    }
}
