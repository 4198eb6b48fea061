/*
 * Form that sends this device's push token to the server.
 */
package com.app.model.webrequestmodel;

import com.app.appbase.AppBaseRequestModel;

public class UpdateDeviceTokenRequestModel extends AppBaseRequestModel {
    /**
     * the push token this device received.
     */
    public String device_token;
}
