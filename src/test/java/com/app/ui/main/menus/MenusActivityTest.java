/*
 * Checks the menus screen: categories with nested sub-categories and items, opening and closing a
 * sub-category, and each item's availability switch. The switch is sent to the server, then kept
 * or put back depending on the answer. Rows are reached through nested RecyclerViews using the
 * helpers at the bottom, each of which lays the screen out first.
 */
package com.app.ui.main.menus;

import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.AppTestBase;
import com.app.model.webrequestmodel.MenuAvailableRequestModel;
import com.medy.retrofitwrapper.WebRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenusActivityTest extends AppTestBase {

    @Test
    public void showsMenusOpensCategoryAndSwitchesItem() throws Exception {
        signIn();
        MenusActivity menus = Robolectric.setupActivity(MenusActivity.class);
        RecyclerView rv = menus.findViewById(R.id.recycler_view);
        // Three top-level rows must be loaded before the first category, Starters, is read.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("Starters", text(row(rv, 0), R.id.tv_category_name));
        assertEquals("Veg Starters", text(category(rv), R.id.tv_sub_category_name));
        assertEquals("3 Items", text(category(rv), R.id.tv_total_category));
        // The sub-category's items stay hidden until its row is tapped.
        assertEquals(View.GONE, items(rv).getVisibility());

        category(rv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, items(rv).getVisibility());
        assertEquals("Crispy Corn", text(row(items(rv), 2), R.id.tv_name));
        // Item prices show a dollar sign, a space and a whole number.
        assertEquals("$ 160", text(row(items(rv), 2), R.id.tv_price));
        // This item starts as unavailable.
        assertEquals("Unavailable", text(row(items(rv), 2), R.id.tv_switch_menu));

        // The label is waited on because turning the switch on goes through the server.
        toggle(rv, 2);
        waitFor(() -> text(row(items(rv), 2), R.id.tv_switch_menu).equals("Available"));
        Switch crispyCorn = row(items(rv), 2).findViewById(R.id.switch_menu);
        assertTrue(crispyCorn.isChecked());

        // A newly opened screen reloads from the server, which now reports the item as available.
        MenusActivity reopened = Robolectric.setupActivity(MenusActivity.class);
        RecyclerView rv2 = reopened.findViewById(R.id.recycler_view);
        waitFor(() -> rv2.getAdapter().getItemCount() == 3);
        category(rv2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Available", text(row(items(rv2), 2), R.id.tv_switch_menu));

        // With the server stopped, toggling the first item ends in a connection error toast. The
        // item still reads as available with its switch on.
        server.stop();
        toggle(rv, 0);
        // The wait ends on the first toast, because the failure is reported asynchronously.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        Switch paneer = row(items(rv), 0).findViewById(R.id.switch_menu);
        assertTrue(paneer.isChecked());
        assertEquals("Available", text(row(items(rv), 0), R.id.tv_switch_menu));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));

        // These steps run on the first screen's list, which is still attached after the second
        // screen was opened.
        category(rv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a second tap closes it", View.GONE, items(rv).getVisibility());
    }

    @Test
    public void anErrorAnswerPutsTheSwitchBack() throws Exception {
        signIn();
        MenusActivity menus = Robolectric.setupActivity(MenusActivity.class);
        RecyclerView rv = menus.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        category(rv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only is_available is set on this request, and its captured answer is delivered by hand
        // below.
        MenuAvailableRequestModel gone = new MenuAvailableRequestModel();
        gone.is_available = "Y";
        WebRequest refused = answerOf(listener -> menus.getWebRequestHelper().updateMenuAvailability(gone, listener));

        // The server answers for an item that it no longer holds with its error flag.
        ((Switch) row(items(rv), 2).findViewById(R.id.switch_menu)).performClick();
        // The refused answer is handed to the activity right after the tap, as the answer to that
        // tap's request.
        menus.onWebRequestResponse(refused);
        assertEquals("Menu not found.", ShadowToast.getTextOfLatestToast());
        // The switch that the tap turned on is put back off, with the server's message in the
        // toast.
        assertFalse(((Switch) row(items(rv), 2).findViewById(R.id.switch_menu)).isChecked());
    }

    /**
     * toggle clicks the switch and idles the main looper so the click's posted work runs before
     * anything is read.
     */
    private void toggle(RecyclerView rv, int item) {
        Switch switchMenu = row(items(rv), item).findViewById(R.id.switch_menu);
        switchMenu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * category returns the first sub-category row inside the first category row's own
     * RecyclerView.
     */
    private View category(RecyclerView rv) {
        return row(row(rv, 0).findViewById(R.id.recycler_view), 0);
    }

    /**
     * items returns the item list nested inside that sub-category row.
     */
    private RecyclerView items(RecyclerView rv) {
        return category(rv).findViewById(R.id.recycler_view);
    }

    /**
     * row measures and lays out the whole window at 1080 by 1920 so the RecyclerViews bind holders
     * for visible positions. A position without a bound holder gives null and fails assertNotNull.
     */
    private View row(RecyclerView rv, int position) {
        View root = rv.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }
}
