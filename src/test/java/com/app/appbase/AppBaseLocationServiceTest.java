/*
 * Checks that a simulated GPS fix reaches the location service, is stored in AppPrefs and is
 * reported once to address listeners. The stored model then drives the autocomplete bounds and
 * filter. Permission is granted before the service is created, so the service can listen for
 * fixes.
 */
package com.app.appbase;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.app.AppTestBase;
import com.app.preferences.AppPrefs;
import com.app.ui.MyApplication;
import com.app.utilies.addressfetching.LocationModelFull.LocationModel;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AppBaseLocationServiceTest extends AppTestBase {

    @Test
    public void fixIsStoredListenersToldAndBoundsAutocomplete() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Only create is run; destroy below ends the service after the fix.
        ServiceController<AppBaseLocationService> service = Robolectric.buildService(AppBaseLocationService.class).create();
        AppPrefs prefs = AppBaseLocationService.getAppPrefs(app);
        List<LocationModel> told = new ArrayList<>();
        AppPrefs.AddressPrefsListener listener = new AppPrefs.AddressPrefsListener() {
            public void saveAddress(LocationModel model) {
                told.add(model);
            }

            public void addressUpdate(LocationModel model) {
            }

            public void addressClear() {
            }
        };
        prefs.addAddressListener(listener);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        // The fix is handed to the shadow LocationManager's listeners; idling the main looper
        // delivers it.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // Removed before destroy so later changes made by teardown are not counted.
        prefs.removeAddressListener(listener);
        service.destroy();

        assertEquals(1, told.size());
        assertEquals(12.97, prefs.getLocationAddress().getLatLng().latitude, 1e-9);
        assertEquals(77.59, prefs.getLocationAddress().getLatLng().longitude, 1e-9);

        MyApplication application = MyApplication.getInstance();
        application.setAutocompleteFilter(told.get(0));
        // The fix carries no country code, so no filter is built.
        assertNull(application.getAutocompleteFilter());
        LatLngBounds bound = application.getAutoCompleteBound();
        // 50 km of latitude is 50 / 110.574 ≈ 0.4522°, so the south edge is about 12.5178.
        assertEquals(12.97 - 50 / 110.574, bound.southwest.latitude, 1e-6);
        // At 12.97°, cos ≈ 0.9745 and the longitude delta ≈ 0.4609, so the east edge is about
        // 78.0509.
        assertEquals(77.59 + 50 / (111.320 * Math.cos(Math.toRadians(12.97))), bound.northeast.longitude, 1e-6);

        application.setAutocompleteFilter(new LocationModel(12.97, 77.59, "IN"));
        assertEquals("IN", application.getAutocompleteFilter().getCountry());
        application.setAutocompleteFilter(new LocationModel());
        // A model with no fix gives no bounds.
        assertNull(application.getAutoCompleteBound());
    }
}
