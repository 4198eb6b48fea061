/*
 * Creates the app-wide singletons when the process starts and supplies the header set for every
 * request. Activities and fragments reach the user store and request helper through the static
 * instance. Headers are rebuilt on each call, so a sign-in or sign-out shows up in the very next
 * request.
 */
package com.app.appbase;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.app.model.UserModel;
import com.app.preferences.UserPrefs;
import com.medy.retrofitwrapper.HeaderProvider;
import com.medy.retrofitwrapper.WebRequest;
import com.medy.retrofitwrapper.WebServiceResponseListener;
import com.rest.WebRequestConstants;
import com.rest.WebRequestHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the user store and the request helper, and gives every request its headers.
 */
public class AppBaseApplication extends Application implements HeaderProvider, WebServiceResponseListener, WebRequestConstants {

    /**
     * Set in onCreate; screens read it without a null check, relying on the platform creating the
     * Application before any activity or service.
     */
    protected static AppBaseApplication instance;

    private UserPrefs userPrefs;
    private WebRequestHelper webRequestHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        userPrefs = new UserPrefs(this);
        webRequestHelper = new WebRequestHelper(this);
    }

    public UserPrefs getUserPrefs() {
        return userPrefs;
    }

    public WebRequestHelper getWebRequestHelper() {
        return webRequestHelper;
    }

    /**
     * Every answer that a screen receives passes here; the base does nothing with it.
     */
    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
    }

    public boolean isDebugBuild() {
        // True when the build is marked debuggable, tested as one bit of the application flags.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public String getDeviceId_2() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * TOKEN is empty while nobody is signed in. APPINFO is e.g. "com.app 1.0.3" and DEVICEINFO
     * e.g. "Google Pixel 4 Android 11".
     */
    @Override
    public Map<String, String> getWebRequestHeaders() {
        Map<String, String> headers = new HashMap<>();
        UserModel userModel = getUserPrefs().getLoggedInUser();
        // An empty token, not a missing key, is sent while signed out, so the header is always
        // present.
        headers.put(HEADER_KEY_TOKEN, userModel == null ? "" : userModel.getToken());
        headers.put(HEADER_KEY_DEVICE_ID, getDeviceId_2());
        headers.put(HEADER_KEY_DEVICETYPE, HEADER_DEVICETYPE_VALUE);
        headers.put(HEADER_KEY_LANG, HEADER_LANG_VALUE);
        // getVersionName gives "" when the package is not found, leaving e.g. "com.app " with a
        // trailing space.
        headers.put(HEADER_KEY_APPINFO, getPackageName() + " " + getVersionName());
        headers.put(HEADER_KEY_DEVICEINFO, Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
        return headers;
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
