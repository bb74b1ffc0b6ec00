/*
 * Stand-in for Google Play services (play-services-location): receives fused locations as a
 * LocationResult.
 */
package com.google.android.gms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
