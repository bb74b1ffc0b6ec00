/*
 * Syncs with the back end in two forms. update skips the sync while the loaded rules are fresh.
 * Otherwise it uploads the stored events with the location and, when the answer carries an app id,
 * stores its geofence rules, beacon regions and settings. matches and refreshWithContext only send
 * events, through EventSender. Each path calls the listener with whether the sync succeeded, and
 * uploaded events leave the EventStore only after the service returns them as uploaded.
 */
package com.calravik.retail.android.internal.services2;

import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.models.Beacon;
import com.calravik.retail.android.internal.models.Event;
import com.calravik.retail.android.internal.models.Location2;
import com.calravik.retail.android.internal.models.LocationWithAccuracy;
import com.calravik.retail.android.internal.models.GeofenceNotification;
import com.calravik.retail.android.internal.models.push.PushEvent;
import com.calravik.retail.android.internal.services.BeaconStore;
import com.calravik.retail.android.internal.services.Clock;
import com.calravik.retail.android.internal.services.EventStore;
import com.calravik.retail.android.internal.services.GeofenceStore;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.services.SyncService;
import com.calravik.retail.android.internal.util.GeoUtils;
import com.calravik.retail.android.internal.util.Optional;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The data sync: sends the stored events to the back end and loads the geofence and beacon rules
 * near the current location into the stores.
 */
public final class TagMatcher implements MatchScheduler {

    /**
     * Sends the stored events, with no location.
     */
    interface Callback {
        void onMatch(MatchCompletionListener listener);
    }

    /**
     * Package-private because EventSender reads the stored events through it.
     */
    final EventStore events;
    private final SyncService syncService;
    private final Settings settings;
    private final BeaconStore notificationStore;
    private final GeofenceStore regionStore;
    private final Clock clock;
    private final boolean syncBeacons;
    /**
     * Built with this during construction; EventSender only keeps the reference and reads events
     * later, when onMatch runs.
     */
    private final Callback eventSender = new EventSender(this);

    public TagMatcher(EventStore events, SyncService syncService, Settings settings, BeaconStore notificationStore,
                      GeofenceStore regionStore, Clock clock, boolean syncBeacons) {
        this.events = events;
        this.syncService = syncService;
        this.settings = settings;
        this.notificationStore = notificationStore;
        this.regionStore = regionStore;
        this.clock = clock;
        this.syncBeacons = syncBeacons;
    }

    /**
     * Loads the rules near the location unless the loaded ones are still fresh: loaded less than
     * the minimum update interval ago and around a point nearer than the distance trigger. A data
     * update (withExits) or a forced update always loads.
     */
    @Override
    public void update(LocationWithAccuracy location, boolean withExits, final MatchCompletionListener listener) {
        Optional<Location2> loadedAt = settings.getCurrentBeacon();
        Optional<Long> loadedTime = settings.getLastSync();
        // Example: a distance trigger of 2000 and an interval of 300 keep the rules fresh while
        // the location is under 1000 from the load point and less than 300000 ms have passed; with
        // no stored interval, the default of 0 makes the time check fail.
        boolean fresh = !withExits && !settings.getNotificationsForceUpdate().getOrElse(false)
                && !loadedAt.isEmpty() && !loadedTime.isEmpty()
                && GeoUtils.distanceBetween(loadedAt.get(), location) < settings.getWifiScanCount().getOrElse(100000) / 2.0
                && clock.getMillis() - loadedTime.get() < settings.getAccuracy().getOrElse(0) * 1000L;
        if (fresh) {
            listener.onResult(true);
            return;
        }
        // Read before the upload so that removeEvents later drops only what the service returns as
        // uploaded; events recorded while the request runs are not in that set and stay stored.
        final Set<Event> sent = events.getEvents();
        syncService.uploadEvents(sent, new Location2(location.getLatitude(), location.getLongitude()), location.accuracy,
                settings.getLastSent(), settings.getGcmToken(), settings.getFirstRun(), settings.getCustomAttributes(),
                new SyncService.SyncCallback() {
                    @Override
                    public void onSuccess(Set<Event> uploaded, Location2 location, List<GeofenceNotification> notifications,
                                          Optional<Integer> cooldownOverride, Optional<List<Beacon>> beacons,
                                          Optional<Long> beaconVersion, Optional<String> beaconUuid,
                                          Optional<Integer> searchDistance, Optional<Integer> suspendInterval,
                                          Optional<Boolean> storeEvents, Optional<String> appId) {
                        // Uploaded events are removed whether or not the answer carries an app id.
                        removeEvents(uploaded);
                        // Only an answer with an app id changes rules or settings; without one the
                        // call still reports success.
                        if (!appId.isEmpty()) {
                            saveNotifications(notifications);
                            // Regions are replaced as a whole only when the answer lists beacons;
                            // otherwise the stored ones stay.
                            if (!beacons.isEmpty()) {
                                regionStore.clearRegions();
                                regionStore.saveRegions(beacons.get());
                                settings.setLastUpdate(beaconVersion);
                            }
                            settings.setAccuracy(cooldownOverride);
                            settings.setDeviceName(beaconUuid);
                            if (!searchDistance.isEmpty()) {
                                settings.setFirstRun(searchDistance.get());
                            }
                            settings.setMinDistance(suspendInterval);
                            settings.setBackgroundMode(storeEvents);
                            // Storing the answer's location moves the point from which the next
                            // update measures its distance.
                            settings.setRegionConfig(location);
                            settings.setLastFlush(clock.getMillis());
                            // Clears the force flag so later updates can again count as fresh.
                            settings.setNotificationsForceUpdate(false);
                            settings.setLoggingLevel(0);
                        }
                        listener.onResult(true);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // On failure nothing is removed, so the next sync reads the same events
                        // again.
                        listener.onResult(false);
                    }
                }, settings.getOsVersion(), syncBeacons);
    }

    @Override
    public void matches(MatchCompletionListener listener) {
        eventSender.onMatch(listener);
    }

    @Override
    public void refreshWithContext(final MatchCompletionListener listener, final ResultListener lock) {
        // the lock is held until the answer has been handed on
        lock.acquire();
        eventSender.onMatch(new MatchCompletionListener() {
            @Override
            public void onResult(boolean success) {
                // The release sits in finally so the lock is freed even when the listener throws.
                try {
                    listener.onResult(success);
                } finally {
                    lock.release();
                }
            }
        });
    }

    /**
     * Deletes the exit rules that a sync left only for their exit match.
     */
    @Override
    public int deleteMarkedNotifications() {
        return notificationStore.deleteMarkedNotifications();
    }

    /**
     * Applies a pushed change of this app's rules.
     *
     * @return whether the push was for this app
     */
    @Override
    public boolean matchesPushEvent(PushEvent push) {
        // A push whose public token differs from the stored one, or any push while no token is
        // stored, is ignored and returns false.
        Optional<String> token = settings.getOsVersion();
        if (token.isEmpty() || !token.get().equals(push.getPublicToken())) {
            return false;
        }
        // Deletions run before saves, so a rule that a push both deletes and sends ends up stored
        // with its new content.
        if (!push.deletedGeofenceNotifications.isEmpty()) {
            for (String id : push.deletedGeofenceNotifications.get()) {
                notificationStore.deleteNotification(id);
            }
        }
        if (!push.geofenceNotifications.isEmpty()) {
            notificationStore.saveBeacons(push.geofenceNotifications.get());
        }
        if (!push.deletedBeaconNotifications.isEmpty()) {
            for (String id : push.deletedBeaconNotifications.get()) {
                regionStore.removeRegion(id);
            }
        }
        if (!push.beaconNotifications.isEmpty()) {
            regionStore.saveRegions(push.beaconNotifications.get());
        }
        return true;
    }

    /**
     * Replaces the loaded rules: the old ones go, except exit rules, which stay for their exit
     * match and are deleted after it unless loaded again.
     */
    void saveNotifications(List<GeofenceNotification> notifications) {
        // Example: with stored exit rule A and plain rule B, loading B and C drops B, marks A
        // because its name is not among the loaded ones, then saves B and C; had A been loaded, it
        // would not be marked.
        Set<String> loaded = new HashSet<>();
        for (GeofenceNotification notification : notifications) {
            loaded.add(notification.getName());
        }
        notificationStore.deleteAllButExitNotifications();
        // Marking runs before saveBeacons, so the freshly saved rules are never marked.
        for (GeofenceNotification old : notificationStore.getBeacons(true)) {
            if (!loaded.contains(old.getName())) {
                notificationStore.markDeleteAfterMatch(old.getName());
            }
        }
        notificationStore.saveBeacons(notifications);
    }

    void removeEvents(Set<Event> uploaded) {
        // Rewrites the table with the stored events minus the uploaded ones, matched by Event
        // equality.
        Set<Event> left = events.getEvents();
        left.removeAll(uploaded);
        events.clearEvents();
        events.saveEvents(left);
    }

    /**
     * Sends the stored events without a location; null arguments are read from the settings.
     */
    static void sendEvents(final TagMatcher matcher, Set<Event> sent, Optional<String> advertisingId,
                            Optional<Boolean> advertisingOptOut, Map<String, String> properties,
                            final MatchCompletionListener listener) {
        // A null argument, not an empty Optional, means the value comes from the settings;
        // EventSender passes null for all three.
        Settings settings = matcher.settings;
        matcher.syncService.fetchEvents(sent,
                advertisingId != null ? advertisingId : settings.getGcmToken(),
                advertisingOptOut != null ? advertisingOptOut : settings.getFirstRun(),
                properties != null ? properties : settings.getCustomAttributes(),
                new SyncService.SyncResultListener() {
                    @Override
                    public void onComplete(Set<Event> uploaded) {
                        matcher.removeEvents(uploaded);
                        listener.onResult(true);
                    }

                    @Override
                    public void onError(Exception error) {
                        listener.onResult(false);
                    }
                }, settings.getOsVersion());
    }
}
