/*
 * Gets endpoint URLs from a native library. The library is loaded once when the class first
 * initializes, and each static getter below returns one URL for WebRequestHelper.
 */
package com.rest;

public final class WebServices {
    static {
        // If the library can't be loaded, first use of the class fails with UnsatisfiedLinkError.
        System.loadLibrary("rest");
    }

    public native static String UpdateDeviceToken();

    public native static String Login();

    public native static String Logout();

    public native static String GetOrders();

    public native static String GetOrderDetail();

    public native static String ChangeStatus();

    public native static String ChangePassword();

    public native static String BranchMenus();

    public native static String UpdateMenuAvailability();

    public native static String DashboardData();

    public native static String GetReviews();


}
