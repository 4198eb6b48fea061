/*
 * Holds dashboard order counts and earnings as strings, each read through getValidString.
 * getTotalOrder turns two of these counts into numbers and adds them, so it gives completed plus
 * cancelled orders and leaves new and running orders out.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class DashboardDataModel extends AppBaseModel {

    /**
     * The counts are kept as text rather than numbers, so getTotalOrder is the only place that
     * does arithmetic on them.
     */
    private String total_new_orders;
    private String total_running_orders;
    private String total_completed_orders;
    private String total_cancel_orders;
    private String total_earning;
    private String total_incentive;

    public String getTotal_cancel_orders() {
        return getValidString(total_cancel_orders);
    }

    public void setTotal_cancel_orders(String total_cancel_orders) {
        this.total_cancel_orders = total_cancel_orders;
    }

    public String getTotal_new_orders() {
        return getValidString(total_new_orders);
    }

    public void setTotal_new_orders(String total_new_orders) {
        this.total_new_orders = total_new_orders;
    }

    public String getTotal_running_orders() {
        return getValidString(total_running_orders);
    }

    public void setTotal_running_orders(String total_running_orders) {
        this.total_running_orders = total_running_orders;
    }

    public String getTotal_completed_orders() {
        return getValidString(total_completed_orders);
    }

    public void setTotal_completed_orders(String total_completed_orders) {
        this.total_completed_orders = total_completed_orders;
    }

    public String getTotal_earning() {
        return getValidString(total_earning);
    }

    public void setTotal_earning(String total_earning) {
        this.total_earning = total_earning;
    }

    public String getTotal_incentive() {
        return getValidString(total_incentive);
    }

    public void setTotal_incentive(String total_incentive) {
        this.total_incentive = total_incentive;
    }

    /**
     * Each count is parsed on its own. Any failure, such as text that is not a whole number or a
     * value beyond int range, leaves that part at 0, so a cancelled count of "3" and a completed
     * count of "abc" give "3".
     */
    public String getTotalOrder() {
        int totalCancel = 0, totalComplete = 0;
        try {
            totalCancel = Integer.parseInt(getTotal_cancel_orders());
        } catch (Exception e) {
        }
        try {
            totalComplete = Integer.parseInt(getTotal_completed_orders());
        } catch (Exception e) {
        }
        return String.valueOf(totalCancel + totalComplete);
    }

}
