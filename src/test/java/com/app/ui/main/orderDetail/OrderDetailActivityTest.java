/*
 * Checks the order detail screen in two situations. The first is a full order opened from a
 * dashboard row. The second shows that the packing, tax and comment rows are hidden when there is
 * nothing to show. For that case the test rewrites the seed data with zero charges and serves it
 * from a new server before signing in.
 */
package com.app.ui.main.orderDetail;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.AppTestBase;
import com.app.ui.main.dashboard.DashboardActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stub.server.RestaurantServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailActivityTest extends AppTestBase {

    @Test
    public void viewDetailsShowsTheWholeOrder() throws Exception {
        DashboardActivity dashboard = signIn();
        RecyclerView orders = dashboard.findViewById(R.id.recycler_view);
        waitFor(() -> orders.getAdapter().getItemCount() >= 5);
        row(orders, 0, 1920).findViewById(R.id.ll_view_details).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OrderDetailActivity detail = next(dashboard, OrderDetailActivity.class);
        // The order is loaded after the screen opens, so the test waits for its number in the
        // title.
        waitFor(() -> text(detail, R.id.tv_title).equals("INV1027"));

        // The sub title joins the item count with the final amount.
        assertEquals("2 Item $426.0", text(detail, R.id.tv_sub_title));
        assertEquals("Ananya Sharma", text(detail, R.id.tv_customer_name));
        assertEquals("12, 4th Cross, Indiranagar, Bengaluru 560038", text(detail, R.id.tv_address));
        assertEquals("Waiting for restaurant confirmation", text(detail, R.id.tv_delivery_time));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_special_comment).getVisibility());
        assertEquals("Please ring the bell twice", text(detail, R.id.tv_special_comment));
        // The shown figures add up: 440 plus 30 packing plus 22 tax, less 66 commission, gives the
        // final 426.
        assertEquals("$440.0", text(detail, R.id.tv_total_amount));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_packing_charge).getVisibility());
        assertEquals("$30.0", text(detail, R.id.tv_packing_charge));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_tax_charge).getVisibility());
        assertEquals("$22.0", text(detail, R.id.tv_tax_charge));
        // The commission is shown with a leading minus sign.
        assertEquals("- $66.0", text(detail, R.id.tv_admin_commission_value));
        assertEquals("$426.0", text(detail, R.id.tv_final_amount));

        RecyclerView items = detail.findViewById(R.id.recycler_view);
        assertEquals(2, items.getAdapter().getItemCount());
        View first = row(items, 0, 1920), second = row(items, 1, 1920);
        assertEquals("Paneer Tikka x 1", text(first, R.id.tv_name));
        // An item's attribute and extras are joined with a comma.
        assertEquals("Full, Mint chutney", text(first, R.id.tv_attribute_extras));
        // Item prices put a space after the dollar sign, unlike the totals above.
        assertEquals("$ 340.0", text(first, R.id.tv_price));
        assertEquals("Butter Naan x 2", text(second, R.id.tv_name));
        // An item with no attribute or extras hides that line.
        assertEquals(View.GONE, second.findViewById(R.id.tv_attribute_extras).getVisibility());
    }

    @Test
    public void zeroChargesAndNoCommentLeaveTheirRowsOut() throws Exception {
        // Copies the seed data, sets the first branch's packing_charge and tax_per to zero, and
        // writes it to a temp file that is deleted on exit.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8")).getAsJsonObject();
        JsonObject branch = data.getAsJsonArray("branches").get(0).getAsJsonObject();
        branch.addProperty("packing_charge", 0);
        branch.addProperty("tax_per", 0);
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        server.stop();
        server = new RestaurantServer(file.getPath());
        // The app is pointed at the new server before signing in, so every request uses the
        // changed data.
        System.setProperty("rest.server", "http://localhost:" + server.start(0));

        signIn();
        // The screen is opened straight from an intent whose DATA extra carries the order id as
        // JSON.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("DATA", "{\"order_id\":1026}");
        OrderDetailActivity detail = open(OrderDetailActivity.class, intent);
        waitFor(() -> text(detail, R.id.tv_title).equals("INV1026"));
        // With zero charges the total shows as 550 and the packing and tax rows are hidden.
        assertEquals("$550.0", text(detail, R.id.tv_total_amount));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_packing_charge).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_tax_charge).getVisibility());
        // This order carries no special comment, so its row is hidden as well.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_special_comment).getVisibility());
    }

}
