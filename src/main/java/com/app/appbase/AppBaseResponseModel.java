/*
 * Base of every answer model; a missing message reads as empty text.
 */
package com.app.appbase;

/**
 * The fields every server answer has: {"error": bool, "message": String, "data": ...}; each
 * subclass declares its own data.
 */
public class AppBaseResponseModel extends AppBaseModel {

    private boolean error;
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        // Never null, so screens can show it directly.
        return getValidString(message);
    }
}
