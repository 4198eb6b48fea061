/*
 * Gives the signed-in user; data is null when the answer carried none.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.UserModel;

/**
 * Response wrapper whose data field holds the signed-in UserModel.
 */
public class LoginResponseModel extends AppBaseResponseModel {
    private UserModel data;

    public UserModel getData() {
        return data;
    }
}
