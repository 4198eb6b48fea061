/*
 * Response carrying an OrderModel as its data payload, on top of the base response model.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.OrderModel;

public class ChangeOrderStatusResponseModel extends AppBaseResponseModel{
    OrderModel data;

    public OrderModel getData() {
        return data;
    }

    public void setData(OrderModel data) {
        this.data = data;
    }
}
