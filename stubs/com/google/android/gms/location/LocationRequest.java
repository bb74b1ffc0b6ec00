/*
 * Stand-in for Google Play services (play-services-location): what a fused-location request
 * asks for.
 */
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_NO_POWER = 105;

    /** Expiration time on the elapsed-realtime clock. */
    public long a = Long.MAX_VALUE;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long interval = 3600000L;
    private float smallestDisplacement;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /** Sets the priority (PRIORITY_*). */
    public LocationRequest a(int priority) {
        this.priority = priority;
        return this;
    }

    /** Sets the wanted interval between updates, in ms. */
    public LocationRequest a(long millis) {
        this.interval = millis;
        return this;
    }

    /**
     * Sets the longest wait for a batch of updates, in ms. Updates are never batched here, so
     * each is delivered at once, well within it.
     */
    public LocationRequest b(long millis) {
        return this;
    }

    /**
     * Sets the fastest interval between updates, in ms: how often locations that other requests
     * cause may come. Locations are not shared between requests here, so updates come at the
     * interval.
     */
    public LocationRequest c(long millis) {
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        this.smallestDisplacement = meters;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public long getInterval() {
        return interval;
    }

    public float getSmallestDisplacement() {
        return smallestDisplacement;
    }

    public LocationRequest setPriority(int priority) {
        return a(priority);
    }

    public LocationRequest setInterval(long millis) {
        return a(millis);
    }

    public LocationRequest setFastestInterval(long millis) {
        return c(millis);
    }

    public LocationRequest setMaxWaitTime(long millis) {
        return b(millis);
    }
}
