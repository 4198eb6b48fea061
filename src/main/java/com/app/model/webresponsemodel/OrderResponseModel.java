package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseModel;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.OrderModel;

import java.util.List;

/**
 * Response wrapper whose data field holds one page of orders.
 */
public class OrderResponseModel extends AppBaseResponseModel {
    private DataModel data;

    public DataModel getData() {
        return data;
    }

    /**
     * next_page is the following page number as text, empty on the last page.
     */
    public static class DataModel extends AppBaseModel {
        private String next_page;
        private List<OrderModel> result;

        public String getNext_page() {
            return getValidString(next_page);
        }

        public List<OrderModel> getResult() {
            return result;
        }
    }
}
