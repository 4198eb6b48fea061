/*
 * Reads only the "type" entry of a push's data map; every other entry is dropped.
 */
package com.fcm;

import java.util.Map;

/**
 * A push as the app reads it, built from the push's data: "type" says what the push is about.
 */
public class NotificationModal {

    private String type;

    public NotificationModal(Map<String, String> data) {
        // Null when the push carries no "type" entry.
        this.type = data.get("type");
    }

    public String getType() {
        return type;
    }
}
