/*
 * Computes great-circle distances in metres on a sphere with the earth's equatorial radius.
 * distanceBetween unpacks two Location2 values into the haversine formula.
 */
package com.calravik.retail.android.internal.util;

import com.calravik.retail.android.internal.models.Location2;

/**
 * Helper methods to calculate geo data.
 */
public final class GeoUtils {

    /**
     * Calculate the distance between two locations.
     *
     * @param loc1 First location
     * @param loc2 Second location
     * @return Distance in meters
     */
    public static double distanceBetween(final Location2 loc1, final Location2 loc2) {
        return GeoUtils.haversineDistance(loc1.getLatitude(), loc1.getLongitude(), loc2.getLatitude(), loc2.getLongitude());
    }

    /**
     * Compute the distance between two locations using the Haversine distance.
     * @param latA Latitude of location A.
     * @param lonA Longitude of location A.
     * @param latB Latitude of location B
     * @param lonB Longitude of location B.
     * @return Distance in metres.
     */
    public static double haversineDistance(final double latA, final double lonA, final double latB, final double lonB){
        final double r = 6378137; // earth's equatorial radius in metres
        final double dLat = Math.toRadians((latB - latA));
        final double dLon = Math.toRadians((lonB - lonA));

        // a is the haversine of the central angle. Example: two points one degree of latitude
        // apart on the same meridian give dLat ≈ 0.017453 rad, so c ≈ 0.017453 and the distance is
        // about 6378137 × 0.017453 ≈ 111,319 m; identical points give 0.
        final double a =
            Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(Math.toRadians(latA)) * Math.cos(Math.toRadians(latB)) *
                    Math.sin(dLon / 2) * Math.sin(dLon / 2);

        final double c = 2 * Math.asin(Math.sqrt(a));
        return r * c;
    }
}
