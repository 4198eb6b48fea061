/*
 * Response carrying a ReviewsModel as its data payload, on top of the base response model.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.ReviewsModel;

public class ReviewsResponseModel extends AppBaseResponseModel {
    private ReviewsModel data;

    public ReviewsModel getData() {
        return data;
    }

    public void setData(ReviewsModel data) {
        this.data = data;
    }
}
