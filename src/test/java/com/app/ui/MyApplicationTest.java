/*
 * Drives MyApplication.startLocationService through Robolectric's shadow application and package
 * manager. It checks that the location service starts only when both the Play services package is
 * installed and a location permission is granted. It then checks that stopLocationService stops
 * that same service class.
 */
package com.app.ui;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;

import com.app.AppTestBase;
import com.app.appbase.AppBaseLocationService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyApplicationTest extends AppTestBase {

    @Test
    public void locationServiceNeedsPlayServicesAndPermission() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Fine location is granted but no Play services package is installed, so no service is
        // started.
        MyApplication.getInstance().startLocationService(null);
        assertNull(shadowApp.getNextStartedService());

        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        // Play services is now present but fine location is denied, so still nothing starts.
        shadowApp.denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MyApplication.getInstance().startLocationService(null);
        assertNull(shadowApp.getNextStartedService());

        // Coarse location alone is enough to start the service once Play services is installed.
        shadowApp.grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MyApplication.getInstance().startLocationService(null);
        assertEquals(AppBaseLocationService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        // getNextStoppedService confirms that the stop targets the same service class that was
        // started.
        MyApplication.getInstance().stopLocationService();
        assertEquals(AppBaseLocationService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
    }
}
