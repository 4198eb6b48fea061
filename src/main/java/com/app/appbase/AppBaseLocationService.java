/*
 * Receives location updates for as long as the service exists: onCreate registers this service
 * with each present provider and onDestroy removes it. Each location is reverse-geocoded to a
 * country code and saved through one static AppPrefs, the same instance getAppPrefs hands to other
 * callers. The static running flag tells other code whether the service is alive.
 */
package com.app.appbase;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;

import com.app.preferences.AppPrefs;
import com.app.utilies.addressfetching.LocationModelFull;

import java.io.IOException;
import java.util.List;

/**
 * Listens to the GPS and network providers while it runs and stores each fix, with its country
 * code, through the shared AppPrefs so that its address listeners are told.
 */
public class AppBaseLocationService extends Service implements LocationListener {

    /**
     * Requested gap between updates, 60 s, and minimum move, 100 m; the platform treats both as
     * hints.
     */
    private static final long MIN_TIME_MS = 60000;
    private static final float MIN_DISTANCE_M = 100;

    /**
     * Static, set true in onCreate and false in onDestroy; isRunning ignores its context argument.
     */
    private static boolean running;
    private static AppPrefs appPrefs;

    private LocationManager locationManager;

    public static boolean isRunning(Context context) {
        return running;
    }

    /**
     * The one AppPrefs that address listeners register with; AppPrefs keeps listeners per
     * instance, so a separate instance would not tell them.
     */
    public static AppPrefs getAppPrefs(Context context) {
        if (appPrefs == null) {
            // Built on the application context, so the shared instance holds no service or
            // activity.
            appPrefs = new AppPrefs(context.getApplicationContext());
        }
        return appPrefs;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getAllProviders();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // Providers the device lacks are skipped, because requesting one throws
            // IllegalArgumentException.
            if (!providers.contains(provider)) continue;
            // The platform refuses a provider that the granted permission does not cover.
            try {
                // Without a looper argument the callbacks arrive on this thread's looper, the main
                // thread here.
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
            } catch (SecurityException ignored) {
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The platform does not restart the service after killing the process.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public void onDestroy() {
        // Updates are removed first, so no location arrives after the flag reads false.
        locationManager.removeUpdates(this);
        running = false;
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        LocationModelFull.LocationModel model = new LocationModelFull.LocationModel(latitude, longitude,
                getCountryCode(latitude, longitude));
        getAppPrefs(this).saveAddressInUser(model);
    }

    /**
     * Null when no geocoder is present or it names no country.
     */
    private String getCountryCode(double latitude, double longitude) {
        if (!Geocoder.isPresent()) return null;
        try {
            // Asks for one result; a failed lookup or an empty list gives null, and the location
            // is still saved.
            List<Address> addresses = new Geocoder(this).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0).getCountryCode();
            }
        } catch (IOException ignored) {
        }
        return null;
    }
}
