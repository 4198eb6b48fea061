/*
 * A location fix plus its country code, with helpers that turn the fix into a map point or into a
 * square-ish search area around it. The nested LocationModel carries all the state; the outer
 * class only holds it. A model with no fix answers getLatLng with null, so callers check that
 * before asking for bounds.
 */
package com.app.utilies.addressfetching;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class LocationModelFull {

    /**
     * A location fix and its country code; AppPrefs stores it as JSON. latitude and longitude are
     * null when there is no fix.
     */
    public static class LocationModel {
        private Double latitude;
        private Double longitude;
        private String country;

        /**
         * Leaves latitude, longitude and country null, which is the no-fix model.
         */
        public LocationModel() {
        }

        /**
         * The primitive parameters are boxed on assignment, so this constructor always yields a
         * fix.
         */
        public LocationModel(double latitude, double longitude, String country) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.country = country;
        }

        public LatLng getLatLng() {
            if (latitude == null || longitude == null) return null;
            return new LatLng(latitude, longitude);
        }

        /**
         * The ISO country code (as AutocompleteFilter takes it), or null when unknown.
         */
        public String getCountry() {
            return country;
        }

        /**
         * The bounds reaching km kilometres north, south, east and west of the point; needs a fix.
         */
        public LatLngBounds getBoundArround(double km) {
            // Turns kilometres into degrees; with km 50 this gives latDelta 50 / 110.574 ≈ 0.4522.
            double latDelta = km / 110.574;
            // A degree of longitude shrinks by cos(latitude); at 12.97° this gives 50 / (111.320 ×
            // 0.9745) ≈ 0.4609. The delta grows without bound as latitude nears ±90.
            double lngDelta = km / (111.320 * Math.cos(Math.toRadians(latitude)));
            return new LatLngBounds(new LatLng(latitude - latDelta, longitude - lngDelta),
                    new LatLng(latitude + latDelta, longitude + lngDelta));
        }
    }
}
