/*
 * Sign-in form with the typed identifier and password.
 */
package com.app.model.webrequestmodel;

import com.app.appbase.AppBaseRequestModel;

public class LoginRequestModel extends AppBaseRequestModel {
    /**
     * email carries either the email address or the mobile number typed in.
     */
    public String email, password;
}
