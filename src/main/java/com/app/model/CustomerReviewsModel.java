/*
 * A rating and comment the customer left, both kept as text.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

/**
 * The customer's review of an order. Both values are returned as stored, so they are null when
 * the server sent none.
 */
public class CustomerReviewsModel extends AppBaseModel {

    private String restaurant_rating;
    private String restaurant_comment;

    public String getRestaurant_rating() {
        // The rating arrives as text, so callers parse it themselves.
        return restaurant_rating;
    }

    public String getRestaurant_comment() {
        return restaurant_comment;
    }
}
