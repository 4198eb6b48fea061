/*
 * Reports whether Google Play services are usable on the device.
 */
package com.utilities;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

public class Utils {

    /**
     * Returns ConnectionResult.SUCCESS when Play services are on the device.
     */
    public static int getGooglePlayServicesAvailableStatus(Context context) {
        // Other values are ConnectionResult codes, such as SERVICE_MISSING.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
