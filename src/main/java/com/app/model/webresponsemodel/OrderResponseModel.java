/*
 * Order list answer; its paging works through the fields inherited from ReviewsModel.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.ReviewsModel;

/**
 * Response wrapper whose data field holds one page of orders.
 */
public class OrderResponseModel extends AppBaseResponseModel {
    private DataModel data;

    public DataModel getData() {
        // null when the answer has no data.
        return data;
    }

    /**
     * A page of orders, shaped as a page of reviewed orders.
     */
    public static class DataModel extends ReviewsModel {
    }
}
