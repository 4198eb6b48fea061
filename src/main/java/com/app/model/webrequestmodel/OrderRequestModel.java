/*
 * Request carrying a date range, status filter and page number.
 */
package com.app.model.webrequestmodel;

import com.app.appbase.AppBaseRequestModel;

public class OrderRequestModel extends AppBaseRequestModel {
    public String from_date, to_date, status;
    public int pageno;
}
