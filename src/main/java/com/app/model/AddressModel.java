/*
 * A saved address as text; null reads as empty.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class AddressModel extends AppBaseModel {

    private String address;

    public String getAddress() {
        return getValidString(address);
    }
}
