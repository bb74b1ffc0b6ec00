/*
 * Result of one sync: a list of geofence notification events plus optional version, token, beacon
 * configs, timestamp, limit, ttl and enabled flag, all stored as passed.
 */
package com.calravik.retail.android.internal.models.sync;

import com.calravik.retail.android.internal.models.GeofenceNotification;
import com.calravik.retail.android.internal.util.Optional;

import java.util.List;

public final class SyncResponse {

    public final List<GeofenceNotification> events;

    public final Optional<Integer> version;

    public final Optional<String> token;

    public final Optional<List<com.calravik.retail.android.internal.models.Beacon>> configs;

    public final Optional<Long> timestamp;

    public final Optional<Integer> limit;

    public final Optional<Integer> ttl;

    public final Optional<Boolean> enabled;

    /**
     * Parameters follow a different order than the fields: configs precedes timestamp and token,
     * so positional callers must match this signature, not the field layout.
     */
    public SyncResponse(List<GeofenceNotification> events,
                        Optional<Integer> version, Optional<List<com.calravik.retail.android.internal.models.Beacon>> configs,
                        Optional<Long> timestamp, Optional<String> token,
                        Optional<Integer> limit, Optional<Integer> ttl, Optional<Boolean> enabled) {
        this.events = events;
        this.version = version;
        this.configs = configs;
        this.timestamp = timestamp;
        this.token = token;
        this.limit = limit;
        this.ttl = ttl;
        this.enabled = enabled;
    }
}
