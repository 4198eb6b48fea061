/*
 * Sign-out form carrying only the device id.
 */
package com.app.model.webrequestmodel;

import com.app.appbase.AppBaseRequestModel;

public class LogoutRequestModel extends AppBaseRequestModel {
    public String device_id;
}
