/*
 * Reacts to HTTP 401 web responses by clearing the logged-in user and restarting at LoginActivity
 * in a fresh task. It also sends the stored FCM token to the server. At launch it starts the
 * location service when Google Play Services and location permission are both available. It keeps
 * an autocomplete country filter and bounding area, built from a location model, for place search.
 */
package com.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.app.appbase.AppBaseApplication;
import com.app.appbase.AppBaseLocationService;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.webrequestmodel.UpdateDeviceTokenRequestModel;
import com.app.ui.login.LoginActivity;
import com.app.utilies.addressfetching.LocationModelFull;
import com.fcm.NotificationPrefs;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.medy.retrofitwrapper.WebRequest;
import com.permissions.PermissionHelperNew;
import com.utilities.Utils;

public class MyApplication extends AppBaseApplication {
    public static MyApplication getInstance() {
        return (MyApplication) instance;
    }

    public void unAuthorizedResponse(AppBaseResponseModel responseModel) {
        // The user is cleared before navigating, so the login screen starts logged out.
        getUserPrefs().clearLoggedInUser();
        moveToLoginActivity(responseModel);
    }

    public void moveToLoginActivity(AppBaseResponseModel responseModel) {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // A null response adds no extra; otherwise the model goes in as JSON under "unAuth".
        if (responseModel != null) {
            Bundle bundle = new Bundle();
            bundle.putString("unAuth", new Gson().toJson(responseModel));
            intent.putExtras(bundle);
        }
        // NEW_TASK is required to start an activity from the application context. CLEAR_TASK with
        // CLEAR_TOP removes the existing back stack, so the user cannot return to signed-in
        // screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onWebRequestResponse(WebRequest request) {
        super.onWebRequestResponse(request);
        // Base handling runs first. A 401 then logs out with a null response, so LoginActivity
        // gets no "unAuth" extra.
        if (request.getResponseCode() == 401) {
            unAuthorizedResponse(null);
        }
    }

    public void updateDeviceTokenToServer() {
        String fcmToken = NotificationPrefs.getInstance(this).getNotificationToken();
        // A null or whitespace-only token, such as "  " which trims to length 0, sends nothing.
        if (fcmToken != null && fcmToken.trim().length() > 0) {
            UpdateDeviceTokenRequestModel requestModel = new UpdateDeviceTokenRequestModel();
            requestModel.device_token = fcmToken;
            getWebRequestHelper().updateDeviceToken(requestModel, this);
        }
    }

    public void showOtp(String otp) {
        if (otp != null && otp.trim().length() > 0) {
            Toast.makeText(this, otp, Toast.LENGTH_SHORT).show();
        }
    }

    public void printLog(String tag, String message) {
        // Logs at error level, only in debug builds, and drops calls with a null tag or message.
        if (isDebugBuild() && tag != null && message != null) {
            Log.e(tag, message);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startLocationService(null);
    }

    public void startLocationService(ServiceConnection serviceConnection){
        if (Utils.getGooglePlayServicesAvailableStatus(this) != ConnectionResult.SUCCESS) {
            return;
        }

        if (!PermissionHelperNew.hasLocationPermission(this)) {
            return;
        }

        Intent intent = new Intent(this, AppBaseLocationService.class);
        // If the service is not running, a null connection starts it and a non-null one binds with
        // auto-create. If it is already running, it only binds, and only when a connection is
        // given. An IllegalStateException from a start attempt, which Android can throw for a
        // background start, is ignored.
        if (!AppBaseLocationService.isRunning(this)) {
            try {
                if (serviceConnection == null) {
                    startService(intent);
                } else {
                    bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                }
            } catch (IllegalStateException ex) {
            }
        } else {
            if (serviceConnection != null) {
                bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    public void stopLocationService(){
        try {
            stopService(new Intent(this, AppBaseLocationService.class) );
        } catch (IllegalStateException ignored) {}
    }




    private AutocompleteFilter autocompleteFilter;
    private LatLngBounds autoCompleteBound;

    private void setAutoCompleteBound(LocationModelFull.LocationModel model) {
        if (model != null && model.getLatLng() != null) {
            // The bound spans 50 around the location, in getBoundArround's units. A missing model
            // or LatLng clears it.
            autoCompleteBound = model.getBoundArround(50d);
        } else {
            autoCompleteBound = null;
        }
    }


    public AutocompleteFilter getAutocompleteFilter() {
        return autocompleteFilter;
    }

    public LatLngBounds getAutoCompleteBound() {
        return autoCompleteBound;
    }

    /**
     * model must not be null: the bound step tolerates null, but getCountry is then called on it
     * directly. A blank country clears the filter while keeping the bound just set.
     */
    public void setAutocompleteFilter(LocationModelFull.LocationModel model) {
        setAutoCompleteBound(model);
        String countryCode = model.getCountry();
        if (countryCode == null || countryCode.trim().isEmpty()) {
            autocompleteFilter = null;
            return;
        }
        AutocompleteFilter.Builder builder = new AutocompleteFilter.Builder();
        builder.setCountry(countryCode);
        this.autocompleteFilter = builder.build();
    }
}
