/*
 * The customer's name and picture, never null.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class CustomerModel extends AppBaseModel {

    private String first_name;
    private String last_name;
    private String image;

    /**
     * First and last name joined by a space; a missing part is left out.
     */
    public String getFullName() {
        // First "A" with last null gives "A " and then, after trim, "A".
        return (getValidString(first_name) + " " + getValidString(last_name)).trim();
    }

    public String getImage() {
        return getValidString(image);
    }
}
