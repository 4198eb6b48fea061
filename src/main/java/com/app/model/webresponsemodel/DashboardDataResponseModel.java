/*
 * Response carrying a DashboardDataModel as its data payload, on top of the base response model's
 * fields.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.DashboardDataModel;

public class DashboardDataResponseModel extends AppBaseResponseModel {
    private DashboardDataModel data;

    public DashboardDataModel getData() {
        return data;
    }

    public void setData(DashboardDataModel data) {
        this.data = data;
    }
}
