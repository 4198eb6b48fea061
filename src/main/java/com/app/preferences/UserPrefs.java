/*
 * Keeps the signed-in user as Gson JSON in one prefs file, with an in-memory copy. Reads fill the
 * copy once. Saves write the file and replace the copy only on success, and updates then notify
 * the registered listeners in order. Clearing writes an empty value and drops the copy.
 */
package com.app.preferences;

import android.content.Context;

import com.app.model.UserModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.preferences.BasePrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the signed-in user as JSON in its own prefs file and notifies listeners after each
 * successful update. The user read back is kept in memory, so every screen changes the same
 * instance and updateLoggedInUser saves those changes.
 */
public class UserPrefs extends BasePrefs {

    public interface UserPrefsListener {
        void loggedInUserUpdate(UserModel userModel);
    }


    static final String Prefsname = "prefs_user";

    Context context;

    static String KEY_LOGGED_IN_USER = "logged_in_user";

    /**
     * In-memory copy; once set, getLoggedInUser returns it without rereading the file.
     */
    UserModel loggedInUser;

    public UserPrefs(Context context) {
        this.context = context;
    }

    /**
     * Listeners must not add or remove themselves inside a callback, because this list is iterated
     * directly while notifying.
     */
    List<UserPrefsListener> userPrefsListeners = new ArrayList<>();

    public void addListener(UserPrefsListener userPrefsListener) {
        // No duplicate check: a listener added twice is called twice and must be removed twice.
        this.userPrefsListeners.add(userPrefsListener);

    }

    public void removeListener(UserPrefsListener userPrefsListener) {
        this.userPrefsListeners.remove(userPrefsListener);

    }

    @Override
    public Context getContext() {
        return context;
    }


    /**
     * Returns null when nobody is signed in or the stored JSON does not parse.
     */
    public UserModel getLoggedInUser() {
        // Only a null copy triggers a read, so an empty store is read again on every call.
        if (loggedInUser != null) {
            return loggedInUser;
        }
        Gson gson = new Gson();
        try {
            String val = getStringKeyValuePrefs(KEY_LOGGED_IN_USER);
            // After clearLoggedInUser the stored value is empty, so the copy stays null.
            if (isValidString(val)) {
                // Bad JSON throws JsonSyntaxException, caught below, leaving the copy null.
                loggedInUser = gson.fromJson(val, UserModel.class);
            }
        } catch (JsonSyntaxException ex) {
        }
        return loggedInUser;
    }

    /**
     * Writes the user as JSON and keeps it in memory; true when the write reports success.
     */
    public boolean saveLoggedInUser(UserModel model) {
        if (model == null)
            return false;
        // The whole model is serialised, password field included; success is whatever BasePrefs
        // reports.
        boolean success = setStringKeyValuePrefs(KEY_LOGGED_IN_USER, new Gson().toJson(model));
        if (success) {
            // The copy changes only after a successful write, so memory never runs ahead of the
            // file.
            loggedInUser = model;
        }
        return success;
    }

    /**
     * This is the same write as saveLoggedInUser, and listeners then get loggedInUserUpdate.
     */
    public void updateLoggedInUser(UserModel model) {
        if (saveLoggedInUser(model)) {
            triggerLoggedInUserUpdate(model);
        }
    }

    private void triggerLoggedInUserUpdate(UserModel user) {
        // Called in the order added, on the caller's thread.
        for (UserPrefsListener pl : userPrefsListeners) {
            pl.loggedInUserUpdate(user);
        }
    }

    public void clearLoggedInUser() {
        // Clearing stores an empty string rather than removing the key.
        boolean success = setStringKeyValuePrefs(KEY_LOGGED_IN_USER, "");
        if (success) {
            // On a failed write the old copy stays, so getLoggedInUser still returns the user.
            loggedInUser = null;
        }
    }


    @Override
    public String getPrefsName() {
        return Prefsname;
    }
}
