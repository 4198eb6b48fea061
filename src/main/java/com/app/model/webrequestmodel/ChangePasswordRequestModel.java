/*
 * Request carrying old and new password strings in public fields.
 */
package com.app.model.webrequestmodel;

import com.app.appbase.AppBaseRequestModel;

public class ChangePasswordRequestModel extends AppBaseRequestModel {
    public String oldpassword, newpassword;
}
