/*
 * Checks that getTotalOrder adds only the completed and cancelled counts: 3 plus 2 gives 5, and
 * the new and running counts are ignored.
 */
package com.app.model;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DashboardDataModelTest {

    @Test
    public void totalOrderCountsCancelledAndCompletedOnly() {
        DashboardDataModel model = new DashboardDataModel();
        model.setTotal_new_orders("5");
        model.setTotal_running_orders("4");
        model.setTotal_completed_orders("3");
        model.setTotal_cancel_orders("2");
        assertEquals("5", model.getTotalOrder());
        // A cancelled count that is not a number adds nothing, so the total drops to the completed
        // count of 3.
        model.setTotal_cancel_orders("abc");
        assertEquals("3", model.getTotalOrder());
    }
}
