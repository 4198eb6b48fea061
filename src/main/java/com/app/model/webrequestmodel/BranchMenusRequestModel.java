/*
 * Request model carrying a single branch id in a public field.
 */
package com.app.model.webrequestmodel;

import com.app.appbase.AppBaseRequestModel;

public class BranchMenusRequestModel extends AppBaseRequestModel {
    public long branch_id;
}
