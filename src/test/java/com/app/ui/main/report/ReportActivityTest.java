/*
 * Tests the report screen's date range. With no choice made, it counts today's delivered and
 * cancelled orders and their earnings. Picking dates through the date dialogs queries the counts
 * again, and tapping the earnings row opens PastOrdersActivity with from_reports and the chosen
 * range. A second test checks that a to-date before the from-date is refused with a toast, leaving
 * TO at today. pick drives the DatePickerDialog itself and then runs the main looper.
 */
package com.app.ui.main.report;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.R;
import com.app.AppTestBase;
import com.app.ui.main.pastOrder.PastOrdersActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportActivityTest extends AppTestBase {

    @Test
    public void todayByDefaultThenThePickedRangeAndItsOrders() throws Exception {
        signIn();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        waitFor(() -> text(report, R.id.tv_completed_orders).equals("3"));
        assertEquals("1", text(report, R.id.tv_cancelled_orders));
        // The expected total of 4 equals the 3 completed orders plus the 1 cancelled order shown
        // above.
        assertEquals("4", text(report, R.id.tv_total_orders));
        assertEquals("$1034.00", text(report, R.id.tv_total_earning));

        LocalDate from = LocalDate.now().minusDays(2), to = LocalDate.now().minusDays(1);
        pick(report, R.id.tv_from_date, from);
        // Only the from-date has moved, two days back, so the range runs from then to today and
        // takes in more delivered orders: 6 instead of 3.
        waitFor(() -> text(report, R.id.tv_completed_orders).equals("6"));
        pick(report, R.id.tv_to_date, to);
        // With the to-date set to yesterday, the range is two days back to yesterday. The counts
        // come out the same as today's, 3 and 1, but the earning differs: $1540.00 against
        // $1034.00.
        waitFor(() -> text(report, R.id.tv_completed_orders).equals("3") && text(report, R.id.tv_cancelled_orders).equals("1"));
        assertEquals("4", text(report, R.id.tv_total_orders));
        assertEquals("$1540.00", text(report, R.id.tv_total_earning));

        Intent orders = earningsRow(report);
        assertTrue(orders.getBooleanExtra("from_reports", false));
        assertEquals(from.toString(), orders.getStringExtra("FROM"));
        assertEquals(to.toString(), orders.getStringExtra("TO"));
    }

    @Test
    public void fromDateAfterToDateIsRefused() throws Exception {
        signIn();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        waitFor(() -> text(report, R.id.tv_completed_orders).equals("3"));
        // Yesterday lies before the default from-date, which is today, so this pick is refused.
        pick(report, R.id.tv_to_date, LocalDate.now().minusDays(1));
        assertEquals("Invalid Date", ShadowToast.getTextOfLatestToast());
        // TO in the intent is still today's date, which shows that the refused date was not kept.
        assertEquals(LocalDate.now().toString(), earningsRow(report).getStringExtra("TO"));
    }

    private void pick(ReportActivity report, int id, LocalDate date) {
        click(report, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from zero, so LocalDate's month value, 1 to 12, is lowered by one.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the button click posted, including the date
        // callback, before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent earningsRow(ReportActivity report) {
        click(report, R.id.ll_earning);
        // getNextStartedActivity also removes the intent from Robolectric's queue, so each
        // earningsRow call sees only the activity started by its own click.
        Intent intent = shadowOf(report).getNextStartedActivity();
        assertEquals(PastOrdersActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
