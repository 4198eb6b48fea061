/*
 * Base for string preference stores. A subclass names the file and gives a context, and each read
 * or write opens that private file again.
 */
package com.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in a SharedPreferences file named by the subclass.
 */
public abstract class BasePrefs {

    public abstract Context getContext();

    public abstract String getPrefsName();

    private SharedPreferences getPrefs() {
        // Opened on every call, so it always uses the current getContext and getPrefsName.
        return getContext().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    }

    /**
     * Returns an empty string when the key was never written.
     */
    public String getStringKeyValuePrefs(String key) {
        return getPrefs().getString(key, "");
    }

    /**
     * Writes at once (commit) and returns whether the write succeeded.
     */
    public boolean setStringKeyValuePrefs(String key, String value) {
        // commit blocks until the write is on disk, unlike apply.
        return getPrefs().edit().putString(key, value).commit();
    }

    public boolean isValidString(String str) {
        // Whitespace-only strings count as not valid.
        return (str != null && !str.trim().isEmpty());
    }
}
