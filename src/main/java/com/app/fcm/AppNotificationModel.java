/*
 * Wraps a push's data map and recognises the new-order type.
 */
package com.app.fcm;

import com.fcm.NotificationModal;

import java.util.Map;

/**
 * The app's push. A new order for the branch comes with the data entry "type" = "new_order".
 */
public class AppNotificationModel extends NotificationModal {

    public static final String TYPE_NEW_ORDER = "new_order";

    public AppNotificationModel(Map<String, String> data) {
        super(data);
    }

    public boolean isNewOrder() {
        // The constant comes first, so a push without a type gives false instead of throwing.
        return TYPE_NEW_ORDER.equals(getType());
    }
}
