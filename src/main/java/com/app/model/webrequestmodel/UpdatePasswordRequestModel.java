/*
 * Request carrying a user id with old and new password strings.
 */
package com.app.model.webrequestmodel;

import com.app.appbase.AppBaseRequestModel;

public class UpdatePasswordRequestModel extends AppBaseRequestModel {
    public long user_id;
    public String old_password, new_password;
}
