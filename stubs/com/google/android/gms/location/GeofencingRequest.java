/*
 * Stand-in for Google Play services (play-services-location): the geofences to add, and whether
 * being inside one when it is added counts as entering it.
 */
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GeofencingRequest {
    public static final int INITIAL_TRIGGER_ENTER = 1;

    public static final class Builder {
        private final List<Geofence> geofences = new ArrayList<>();
        private boolean triggerOnEnter;

        /** Adds geofences. */
        public Builder a(List<Geofence> geofences) {
            this.geofences.addAll(geofences);
            return this;
        }

        /** Reports an enter transition for each geofence that the device is inside when added. */
        public Builder a() {
            this.triggerOnEnter = true;
            return this;
        }

        /** Builds the request. */
        public GeofencingRequest b() {
            return new GeofencingRequest(geofences, triggerOnEnter);
        }

        public Builder addGeofences(List<Geofence> geofences) {
            return a(geofences);
        }

        /** With INITIAL_TRIGGER_ENTER, an enter transition is reported for a geofence the device is in. */
        public Builder setInitialTrigger(int initialTrigger) {
            triggerOnEnter = (initialTrigger & INITIAL_TRIGGER_ENTER) != 0;
            return this;
        }

        public GeofencingRequest build() {
            return b();
        }
    }

    private final List<Geofence> geofences;
    private final boolean triggerOnEnter;

    GeofencingRequest(List<Geofence> geofences, boolean triggerOnEnter) {
        this.geofences = Collections.unmodifiableList(new ArrayList<>(geofences));
        this.triggerOnEnter = triggerOnEnter;
    }

    public List<Geofence> getGeofences() {
        return geofences;
    }

    public boolean triggersOnEnter() {
        return triggerOnEnter;
    }
}
