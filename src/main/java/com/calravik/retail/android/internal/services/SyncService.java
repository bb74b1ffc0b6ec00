/*
 * Contract for two exchanges of Event sets with results delivered by callback rather than
 * returned. uploadEvents sends events with a location, accuracy and optional metadata and answers
 * through SyncCallback, while fetchEvents answers through SyncResultListener. Each listener has
 * one success method and one failure method, so callers must handle both paths.
 */
package com.calravik.retail.android.internal.services;

import com.calravik.retail.android.internal.models.Beacon;
import com.calravik.retail.android.internal.models.Event;
import com.calravik.retail.android.internal.models.Location2;
import com.calravik.retail.android.internal.models.GeofenceNotification;
import com.calravik.retail.android.internal.util.Optional;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface SyncService {
    void uploadEvents(Set<Event> events, Location2 location, float accuracy, Optional<Long> lastUpdate, Optional<String> apiKey, Optional<Boolean> carrierName, Map<String, String> paused, SyncService.SyncCallback response, Optional<String> failure, boolean upToDate);

    void fetchEvents(Set<Event> events, Optional<String> installationToken, Optional<Boolean> pushToken, Map<String, String> timestamps, SyncService.SyncResultListener syncListener, Optional<String> accuracy);

    /**
     * Completion listener for fetchEvents: it receives the event set on success or an Exception on
     * failure.
     */
    public interface SyncResultListener {
        void onComplete(Set<Event> events);

        void onError(Exception error);
    }

    /**
     * Result callback for uploadEvents; the failure path receives the Exception.
     */
    public interface SyncCallback {
        /**
         * Only events, location and notifications arrive as plain values; every other result is an
         * Optional and may be empty, so each needs its own empty check.
         */
        void onSuccess(Set<Event> events, Location2 location, List<GeofenceNotification> notifications, Optional<Integer> token, Optional<List<Beacon>> active, Optional<Long> carrier, Optional<String> pollInterval, Optional<Integer> carrierName, Optional<Integer> autoSync, Optional<Boolean> maxRetries, Optional<String> advertisingId);

        void onFailure(Exception e);
    }
}
