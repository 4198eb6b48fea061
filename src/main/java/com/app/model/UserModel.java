/*
 * Gson reads and writes the stored JSON by these field names, so renaming a field changes what is
 * stored and what is read back.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

/**
 * The signed-in staff user as the login answer sends it, with the branch the user works for.
 * token goes out in the TOKEN header of every later request.
 */
public class UserModel extends AppBaseModel {

    private String first_name;
    private String last_name;
    private String email;
    private String country_code;
    private String phone;
    private String profile_pic;
    /**
     * Set on the client only, then written with the rest of the user when UserPrefs saves it.
     */
    private String password;
    private String token;
    private BranchModel branch;

    public String getEmail() {
        return getValidString(email);
    }

    public String getPhone() {
        return getValidString(phone);
    }

    public String getProfile_pic() {
        return getValidString(profile_pic);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        // Empty rather than null when the field is missing, and the header sends that empty value.
        return getValidString(token);
    }

    public BranchModel getBranch() {
        // null when the login answer has no branch.
        return branch;
    }

    /**
     * First and last name joined by a space, e.g. "Ravi Kumar"; a missing part is left out.
     */
    public String getFullName() {
        return (getValidString(first_name) + " " + getValidString(last_name)).trim();
    }

    /**
     * Country code and phone joined by a space, e.g. "+91 9876543210"; empty without a phone.
     */
    public String getFullMobile() {
        // A blank phone gives "" even with a country code; with no country code, phone
        // "9876543210" gives " 9876543210", trimmed to "9876543210".
        if (!isValidString(getPhone())) return "";
        return (getValidString(country_code) + " " + getPhone()).trim();
    }
}
