/*
 * Request carrying only a page number for a paged listing.
 */
package com.app.model.webrequestmodel;

import com.app.appbase.AppBaseRequestModel;

public class ReviewsRequestModel extends AppBaseRequestModel {

    public int pageno;
}
