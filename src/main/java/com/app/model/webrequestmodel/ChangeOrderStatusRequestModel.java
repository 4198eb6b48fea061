/*
 * Request carrying an order id, invoice id and new status string.
 */
package com.app.model.webrequestmodel;

import com.app.appbase.AppBaseRequestModel;

public class ChangeOrderStatusRequestModel extends AppBaseRequestModel {
    public long order_id;
    public String invoice_id, status;
}
