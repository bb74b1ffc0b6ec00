/*
 * Stand-in for Google Play services (play-services-location): a circular region to watch for
 * entering and leaving.
 */
package com.google.android.gms.location;

public final class Geofence {
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final long NEVER_EXPIRE = -1L;

    public static final class Builder {
        private String requestId;
        private double latitude;
        private double longitude;
        private float radius;
        private int transitionTypes;

        /** Sets the request id. */
        public Builder a(String requestId) {
            this.requestId = requestId;
            return this;
        }

        /** Sets the circle: centre and radius in meters. */
        public Builder a(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        /** Lets the geofence never expire, as all geofences do here. */
        public Builder a() {
            return this;
        }

        /** Sets the transitions to report (GEOFENCE_TRANSITION_* flags). */
        public Builder a(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        /** Builds the geofence. */
        public Geofence b() {
            if (requestId == null) {
                throw new IllegalArgumentException("Request ID not set.");
            }
            return new Geofence(requestId, latitude, longitude, radius, transitionTypes);
        }

        public Builder setRequestId(String requestId) {
            return a(requestId);
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            return a(latitude, longitude, radius);
        }

        /** Geofences never expire here, whatever the duration. */
        public Builder setExpirationDuration(long millis) {
            return a();
        }

        public Builder setTransitionTypes(int transitionTypes) {
            return a(transitionTypes);
        }

        public Geofence build() {
            return b();
        }
    }

    private final String requestId;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final int transitionTypes;

    Geofence(String requestId, double latitude, double longitude, float radius, int transitionTypes) {
        this.requestId = requestId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.transitionTypes = transitionTypes;
    }

    /** The request id. */
    public String a() {
        return requestId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public int getTransitionTypes() {
        return transitionTypes;
    }

    public String getRequestId() {
        return a();
    }
}
