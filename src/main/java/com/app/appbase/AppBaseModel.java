/*
 * Base of all models, giving them null-free text, two-decimal numbers and server time formatting.
 */
package com.app.appbase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers the models use to give the screens safe text.
 */
public class AppBaseModel {

    /**
     * null becomes an empty string; any other value is returned as it is.
     */
    public String getValidString(String str) {
        return str == null ? "" : str;
    }

    public boolean isValidString(String str) {
        // Blank text is invalid: "  " gives false.
        return (str != null && !str.trim().isEmpty());
    }

    /**
     * Two decimals with a dot: 2.5f gives "2.50", 3f gives "3.00".
     */
    public String getValidDecimalFormat(float value) {
        // Locale.ENGLISH keeps the dot even where the device locale uses a decimal comma.
        return String.format(Locale.ENGLISH, "%.2f", value);
    }

    /**
     * time is a Unix time in seconds, as the server sends it, e.g. 1700000000 with
     * "MMM dd, hh:mm a" gives "Nov 14, 10:13 PM" in UTC.
     */
    public String getFormatedDateString(String pattern, long time) {
        // Seconds are multiplied by 1000 into the milliseconds Date expects; the formatter uses
        // the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(time * 1000));
    }
}
