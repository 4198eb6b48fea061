/*
 * Request pairing a menu id with an is_available string flag.
 */
package com.app.model.webrequestmodel;

import com.app.appbase.AppBaseRequestModel;

public class MenuAvailableRequestModel extends AppBaseRequestModel {
    public long menu_id;
    public String is_available;
}
