/*
 * Stand-in for Google Play services (play-services-location): a location-settings check (named by
 * the service interface only).
 */
package com.google.android.gms.location;

public final class LocationSettingsRequest {
    private LocationSettingsRequest() {
    }
}
