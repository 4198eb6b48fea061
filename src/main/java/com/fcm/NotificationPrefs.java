/*
 * Keeps the push registration token in a dedicated SharedPreferences file, reached through a
 * single cached instance. Reads and writes go through BasePrefs, which uses getContext and
 * getPrefsName to open the file.
 */
package com.fcm;

import android.content.Context;

import com.preferences.BasePrefs;

/**
 * Keeps the push registration token in its own prefs file.
 */
public class NotificationPrefs extends BasePrefs {

    /**
     * The prefs file name. A different value opens a separate file, and tokens saved under the old
     * name are no longer read.
     */
    static final String Prefsname = "prefs_notification";

    static String KEY_NOTIFICATION_TOKEN = "notification_token";

    private static NotificationPrefs instance;

    Context context;

    private NotificationPrefs(Context context) {
        this.context = context;
    }

    /**
     * One instance on the application context; a new application context gets a new one.
     */
    public static NotificationPrefs getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Compares contexts by identity. If the application context changes, the cached instance
        // is replaced rather than kept with a stale context.
        if (instance == null || instance.context != appContext) {
            instance = new NotificationPrefs(appContext);
        }
        return instance;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public boolean saveNotificationToken(String token) {
        // Returns false when the commit fails, so callers can tell the token was not stored.
        return setStringKeyValuePrefs(KEY_NOTIFICATION_TOKEN, token);
    }

    /**
     * Empty until a token has been saved.
     */
    public String getNotificationToken() {
        return getStringKeyValuePrefs(KEY_NOTIFICATION_TOKEN);
    }

    @Override
    public String getPrefsName() {
        return Prefsname;
    }
}
