/*
 * Checks the text getOrderStatusText gives for each order status code. The delivered case also
 * appends the formatted delivery time.
 */
package com.app.model;

import com.app.AppTestBase;

import org.junit.Test;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class OrderModelTest extends AppTestBase {

    @Test
    public void statusTextForEachStatus() {
        assertEquals("Waiting for restaurant confirmation", status("N").getOrderStatusText());
        assertEquals("Order is confirmed", status("A").getOrderStatusText());
        assertEquals("Food is preparing", status("P").getOrderStatusText());
        assertEquals("Order is canceled by restaurant", status("C").getOrderStatusText());
        // The C and CB codes both give the same restaurant-cancelled text.
        assertEquals("Order is canceled by restaurant", status("CB").getOrderStatusText());
        OrderModel delivered = status("DL");
        // The delivery time is held in epoch seconds, which is why the expected text is built with
        // Instant.ofEpochSecond.
        delivered.setOrder_delivery_time(1700000000L);
        // The expected text uses the system default zone and English month names, so the check
        // matches whatever zone the test runs in.
        String when = DateTimeFormatter.ofPattern("MMM dd, hh:mm a", Locale.ENGLISH).format(Instant.ofEpochSecond(1700000000L).atZone(ZoneId.systemDefault()));
        assertEquals("Order delivered on " + when, delivered.getOrderStatusText());
    }

    private OrderModel status(String status) {
        OrderModel order = new OrderModel();
        order.setOrder_status(status);
        return order;
    }
}
