/*
 * Response whose data payload is a plain String, added to the base response model.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;

public class MenuAvailableResponseModel extends AppBaseResponseModel {
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
