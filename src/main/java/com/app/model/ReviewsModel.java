/*
 * Paging model that OrderResponseModel.DataModel also extends.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.List;

/**
 * One page of reviewed orders; next_page is the following page number as text, empty on the last
 * page.
 */
public class ReviewsModel extends AppBaseModel {

    private String next_page;
    private List<OrderModel> result;

    public String getNext_page() {
        // A missing next_page also reads as empty, the same as on the last page.
        return getValidString(next_page);
    }

    public List<OrderModel> getResult() {
        return result;
    }
}
