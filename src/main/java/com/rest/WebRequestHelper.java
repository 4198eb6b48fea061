/*
 * Wraps each backend call as a POST WebRequest. Every method builds its request from three parts:
 * an id from WebRequestConstants, a URL from a native WebServices getter, and a body. The body is
 * either a request model or a single form parameter, sometimes with extras added. The request is
 * then sent with the Context given at construction and the caller's listener. The request ids are
 * what let one listener serve several calls.
 */
package com.rest;

import android.content.Context;

import com.app.model.OrderModel;
import com.app.model.webrequestmodel.BranchMenusRequestModel;
import com.app.model.webrequestmodel.ChangeOrderStatusRequestModel;
import com.app.model.webrequestmodel.ChangePasswordRequestModel;
import com.app.model.webrequestmodel.LoginRequestModel;
import com.app.model.webrequestmodel.LogoutRequestModel;
import com.app.model.webrequestmodel.MenuAvailableRequestModel;
import com.app.model.webrequestmodel.OrderRequestModel;
import com.app.model.webrequestmodel.ReviewsRequestModel;
import com.app.model.webrequestmodel.UpdateDeviceTokenRequestModel;
import com.medy.retrofitwrapper.WebRequest;
import com.medy.retrofitwrapper.WebServiceResponseListener;

public class WebRequestHelper implements WebRequestConstants {

    private static final String TAG = "WebRequestHelper";
    /**
     * Kept for the helper's whole life and passed to every send call.
     */
    private Context context;

    public WebRequestHelper(Context context) {
        this.context = context;
    }

    /**
     * True only for a non-null string that has at least one non-whitespace character, so null, ""
     * and "  " all give false.
     */
    public boolean isValidString(String str) {
        return (str != null && !str.trim().isEmpty());
    }

    public void updateDeviceToken(UpdateDeviceTokenRequestModel updateDeviceRequestModel, WebServiceResponseListener listener) {
        // Sends the model unchanged as the body; this method adds no params or extras.
        WebRequest webRequest = new WebRequest(ID_UPDATE_DEVICE_TOKEN, WebServices.UpdateDeviceToken(), "POST");
        webRequest.setRequestModel(updateDeviceRequestModel);
        webRequest.send(context, listener);
    }


    public void callLogin(LoginRequestModel loginRequestModel, WebServiceResponseListener webServiceResponseListener) {

        WebRequest webRequest = new WebRequest(ID_LOGIN, WebServices.Login(), "POST");
        webRequest.setRequestModel(loginRequestModel);
        webRequest.send(context, webServiceResponseListener);
    }

    public void logout(LogoutRequestModel logoutRequestModel, WebServiceResponseListener webServiceResponseListener) {

        WebRequest webRequest = new WebRequest(ID_LOGOUT, WebServices.Logout(), "POST");
        webRequest.setRequestModel(logoutRequestModel);
        webRequest.send(context, webServiceResponseListener);
    }

    public void getOrders(OrderRequestModel orderRequestModel, WebServiceResponseListener webServiceResponseListener) {

        // orderRequestModel must be non-null, because its pageno is read for the extra below.
        WebRequest webRequest = new WebRequest(ID_ORDER, WebServices.GetOrders(), "POST");
        webRequest.setRequestModel(orderRequestModel);
        // The page goes with the request, so a list can tell an old answer from a new one.
        webRequest.addExtra("pageno", orderRequestModel.pageno);
        webRequest.send(context, webServiceResponseListener);
    }

    public void getOrderDetail(OrderModel orderModel, WebServiceResponseListener webServiceResponseListener) {

        WebRequest webRequest = new WebRequest(ID_ORDER_DETAIL, WebServices.GetOrderDetail(), "POST");
        // Sends only the order id as a form parameter, not a model, so orderModel must be
        // non-null. The id is turned into text by String.valueOf.
        webRequest.addParam("order_id", String.valueOf(orderModel.getOrder_id()));
        webRequest.send(context, webServiceResponseListener);
    }

    public void changeStatus(ChangeOrderStatusRequestModel changeOrderStatusRequestModel, WebServiceResponseListener webServiceResponseListener) {

        WebRequest webRequest = new WebRequest(ID_CHANGE_STATUS, WebServices.ChangeStatus(), "POST");
        webRequest.setRequestModel(changeOrderStatusRequestModel);
        webRequest.send(context, webServiceResponseListener);
    }

    public void changePassword(ChangePasswordRequestModel changePasswordRequestModel, WebServiceResponseListener webServiceResponseListener) {
        WebRequest webRequest = new WebRequest(ID_CHANGE_PASSWORD, WebServices.ChangePassword(), "POST");
        webRequest.setRequestModel(changePasswordRequestModel);
        // Also attaches the new password as an extra under "password", next to the model, in the
        // same way getOrders attaches the page number.
        webRequest.addExtra("password", changePasswordRequestModel.newpassword);
        webRequest.send(context, webServiceResponseListener);

    }

    public void getBranchMenus(BranchMenusRequestModel branchMenusRequestModel, WebServiceResponseListener webServiceResponseListener) {

        WebRequest webRequest = new WebRequest(ID_BRANCH_MENUS, WebServices.BranchMenus(), "POST");
        webRequest.setRequestModel(branchMenusRequestModel);
        webRequest.send(context, webServiceResponseListener);
    }

    public void updateMenuAvailability(MenuAvailableRequestModel menuAvailableRequestModel, WebServiceResponseListener webServiceResponseListener) {

        WebRequest webRequest = new WebRequest(ID_UPDATE_MENU_AVAILABILITY, WebServices.UpdateMenuAvailability(), "POST");
        webRequest.setRequestModel(menuAvailableRequestModel);
        webRequest.send(context, webServiceResponseListener);
    }

    public void getDashboardData(WebServiceResponseListener webServiceResponseListener) {

        WebRequest webRequest = new WebRequest(ID_DASHBOARD_DATA, WebServices.DashboardData(), "POST");
        // Sends one fixed form parameter, "test" with the value "test", and no model.
        // getReportData calls the same endpoint with a model instead.
        webRequest.addParam("test", "test");
        webRequest.send(context, webServiceResponseListener);
    }

    /**
     * Uses the same request id and endpoint as getDashboardData but sends the order request model.
     * Responses to both calls arrive with ID_DASHBOARD_DATA.
     */
    public void getReportData(OrderRequestModel orderRequestModel, WebServiceResponseListener webServiceResponseListener) {

        WebRequest webRequest = new WebRequest(ID_DASHBOARD_DATA, WebServices.DashboardData(), "POST");
        webRequest.setRequestModel(orderRequestModel);
        webRequest.send(context, webServiceResponseListener);
    }

    public void getReviews(ReviewsRequestModel reviewsRequestModel, WebServiceResponseListener webServiceResponseListener) {

        WebRequest webRequest = new WebRequest(ID_REVIEWS, WebServices.GetReviews(), "POST");
        webRequest.setRequestModel(reviewsRequestModel);
        // Same page extra as getOrders, so reviewsRequestModel must be non-null.
        webRequest.addExtra("pageno", reviewsRequestModel.pageno);
        webRequest.send(context, webServiceResponseListener);
    }

}
