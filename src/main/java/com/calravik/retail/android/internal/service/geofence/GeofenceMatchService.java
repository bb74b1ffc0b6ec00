/*
 * Runs geofence matching in response to lifecycle events, triggers, push events and status request
 * intents. Most of these events funnel into runMatch, which uses the matching flag so only one
 * match runs at a time, and can postpone the work by retryDelayMillis. performMatch checks the
 * tracking setting and a recent-attempt throttle, records the attempt time and subscribes for a
 * location. The location callback records analytics, asks the MatchScheduler to run matches or to
 * update with the location, splits the TriggerStore candidates into two lists for the location
 * handler, and stores a status string that handleIntent sends back on request. Every acquire on
 * the ResultListener is paired with a release in a finally block, including across the scheduled
 * and asynchronous steps.
 */
package com.calravik.retail.android.internal.service.geofence;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calravik.retail.android.internal.IntentHandler;
import com.calravik.retail.android.internal.ObserverRegistry;
import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.services.Clock;
import com.calravik.retail.android.internal.services.DatabaseStore;
import com.calravik.retail.android.internal.services.EventStore;
import com.calravik.retail.android.internal.services.LocationTracker;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.services.TokenProvider;
import com.calravik.retail.android.internal.services2.MatchScheduler;
import com.calravik.retail.android.internal.services2.StatusReporter;
import com.calravik.retail.android.internal.services2.Task;
import com.calravik.retail.android.internal.events.BroadcastStatusHandler;
import com.calravik.retail.android.internal.events.PolicyChecker;
import com.calravik.retail.android.internal.models.LocationWithAccuracy;
import com.calravik.retail.android.internal.models.GeofenceNotification;
import com.calravik.retail.android.internal.models.push.PushEvent;
import com.calravik.retail.android.internal.trigger.EventLog;
import com.calravik.retail.android.internal.trigger.LocationCallback2;
import com.calravik.retail.android.internal.trigger.LocationTriggerHandler;
import com.calravik.retail.android.internal.trigger.TransitionHandler;
import com.calravik.retail.android.internal.trigger.TriggerController;
import com.calravik.retail.android.internal.trigger.TriggerHandler;
import com.calravik.retail.android.internal.trigger.TriggerListener;
import com.calravik.retail.android.internal.trigger.TriggerObserver;
import com.calravik.retail.android.internal.trigger.TriggerSource;
import com.calravik.retail.android.internal.trigger.TriggerSubscriber;
import com.calravik.retail.android.internal.util.Absent;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Some;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GeofenceMatchService implements
    IntentHandler, TriggerListener, TriggerObserver,
    TransitionHandler, TriggerHandler, BroadcastStatusHandler {

    /**
     * Assigned from outside after construction; a successful data update calls handleStatus on it,
     * so it has to be set before any match can complete successfully.
     */
    public StatusHolder deferredStatus;
    /**
     * Holds the status that handleIntent reports: "OK", "DATA_UPDATE_FAILED" or
     * "LOCATION_UPDATE_FAILED", set by the location callback and its repository listeners.
     */
    final StatusReporter statusReporter = new StatusReporter();

    /**
     * True from the start of runMatch until the match ends; calls made while it is set are
     * dropped, not queued, even when they ask for a forced match.
     */
    boolean matching = false;

    final TriggerStore matcher;
    final LocationTriggerHandler locationProvider;
    private final TriggerSubscriber locationManager;
    final TriggerController triggerController;
    final DatabaseStore preferences;
    final PolicyChecker mapper;
    final MatchScheduler repository;
    final Settings settings;
    final Clock clock;
    final EventStore analytics;
    final LocationTracker appState;
    final Optional<EventLog> pendingLocation;
    private final TokenProvider rangeStore;
    private final TriggerSource notificationSink;
    final ObserverRegistry scheduler;
    final Context context;

    /**
     * Minimum gap between unforced matches; performMatch uses 1000 ms instead when emulator
     * testing is enabled.
     */
    private final int exitTimeoutMillis;
    /**
     * Delay applied to delayed matches, which only onSync requests.
     */
    private final int retryDelayMillis;

    public GeofenceMatchService(TriggerStore matcher, LocationTriggerHandler locationProvider,
                                TriggerSubscriber locationManager, TriggerController triggerController,
                                final DatabaseStore preferences, PolicyChecker mapper, MatchScheduler repository,
                                Settings settings, final Clock clock, EventStore analytics,
                                LocationTracker appState, Optional<EventLog> pendingLocation,
                                TokenProvider rangeStore, TriggerSource notificationSink,
                                ObserverRegistry scheduler, final Context context) {

        this.matcher = matcher;
        this.locationProvider = locationProvider;
        this.locationManager = locationManager;
        this.triggerController = triggerController;
        this.preferences = preferences;
        this.mapper = mapper;
        this.repository = repository;
        this.settings = settings;
        this.clock = clock;
        this.analytics = analytics;
        this.appState = appState;
        this.pendingLocation = pendingLocation;
        this.rangeStore = rangeStore;
        this.notificationSink = notificationSink;
        this.scheduler = scheduler;
        this.context = context;

        this.exitTimeoutMillis = 30000;
        this.retryDelayMillis = 5000;
    }

    @Override
    public final void onStart(ResultListener obs) {
        // Start hands the trigger to the location handler and stops the trigger controller; onStop
        // reverses this by restarting the controller and rescheduling notifications.
        locationProvider.handleTrigger(obs);

        triggerController.stop();

        notificationSink.trigger(obs);
    }

    @Override
    public final void onStop(ResultListener obs) {
        triggerController.start();

        scheduleNotifications(obs);
    }

    final void scheduleNotifications(ResultListener obs) {
        // The wifi scan count setting is used directly as the delay in milliseconds, with 100000
        // when it is unset.
        int delayInMillis = settings.getWifiScanCount().getOrElse(100000);
        notificationSink.triggerWithCode(delayInMillis, obs);
    }

    @Override
    public final void onSetup(final ResultListener obs) {

        // once scheduled, run a sync after one second
        repository.refreshWithContext(new MatchScheduler.MatchCompletionListener() {
            @Override
            public final void onResult(boolean success) {
                // The listener is acquired before the task is queued and released in finally after
                // onSync returns or throws, so it stays held for the whole one-second wait.
                obs.acquire();
                scheduler.addObserverAt(new Task() {
                    @Override
                    public final void execute() {
                        try {
                            GeofenceMatchService.this.onSync(obs);
                        } finally {
                            obs.release();
                        }
                    }
                }, 1 * 1000);
            }
        }, obs);

        // These steps run right after the refresh is requested, without waiting for its result.
        rangeStore.refreshToken();
        matcher.reset();

        locationProvider.handleTrigger(obs);

        // Clears and restarts the settings state, then forces a notification update and sets the
        // logging level to 0.
        settings.clearCache();
        settings.resetState();
        settings.flushQueue();
        settings.purgeData();
        settings.startService();
        settings.setNotificationsForceUpdate(true);
        settings.setLoggingLevel(0);
    }

    @Override
    public final void onReset(ResultListener obs) {
        locationProvider.handleTrigger(obs);
    }

    @Override
    public final void onSync(ResultListener obs) {
        // A sync is forced, so it skips the recent-attempt throttle, and delayed, so it runs after
        // retryDelayMillis.
        runMatch(true, true, false, obs);
    }

    @Override
    public final void onEnter(ResultListener obs) {
        runMatch(false, false, false, obs);
    }

    @Override
    public final void onExit(ResultListener obs) {
        // Exit is the only event that passes withExits as true, which reaches repository.update.
        runMatch(false, false, true, obs);
    }

    private void runMatch(final boolean force, final boolean delayed, final boolean withExits, final ResultListener obs) {
        // Returns with no effect when a match is already running, whatever the flags of this call.
        if (matching) {
            return;
        }
        matching = true;

        // Delay the match when requested.
        if (delayed) {
            // Acquired here and released in the task's finally block, so the listener covers the
            // delay before performMatch runs.
            obs.acquire();
            scheduler.addObserverAt(new Task() {
                @Override
                public final void execute() {
                    try {
                        performMatch(force, withExits, obs);
                    } finally {
                        obs.release();
                    }
                }
            }, retryDelayMillis);

        } else {
            performMatch(force, withExits, obs);
        }
    }

    final void performMatch(boolean force, final boolean withExits, final ResultListener obs) {
        // Abort when Plot is disabled
        if (!settings.getTrackingEnabled().getOrElse(false)) {
            Logger.logDebug(context, "GeofenceMatchService", "Not performing matches. Plot is disabled.");

            // Every early return clears the flag, otherwise no later match could start.
            matching = false;
            return;
        }

        if (!force) {
            // Skip the match when the previous one was done too recently.
            Optional<Long> lastSeenDate = settings.getLastMatchAttempt();

            // Example with exitTimeoutMillis 30000: a last attempt 10 000 ms ago skips the match,
            // one 31 000 ms ago lets it run; Math.abs makes a stored time in the future count as
            // recent too.
            boolean extremelyRecentMatch = !lastSeenDate.isEmpty()
                    && Math.abs(lastSeenDate.get() - clock.getDate().getTime()) < (settings.getEmulatorTesting().getOrElse(false) ? 1000 : exitTimeoutMillis);

            if (extremelyRecentMatch) {
                matching = false;

                return;
            }
        }

        // Stored before the location is requested, so forced matches and attempts whose location
        // later fails also restart the throttle window.
        settings.setLastMatchAttempt(clock.getDate().getTime());

        // Released in the outer finally of the location callback.
        obs.acquire();

        LocationCallback2 callback = new LocationCallback2() {
            @Override
            public final void onLocation(final Optional<LocationWithAccuracy> locationResult) {
                try {
                    if (locationResult.isEmpty()) {
                        Logger.logDebug(context, "GeofenceMatchService", "Failed to obtain your current location. To make sure that it is possible to receive a location enable WIFI, enable location services and ensure an internet connection is available.");

                        Map<String, String> data = new HashMap<String, String>(1);
                        // A failed location is recorded as an empty location value in the same
                        // analytics event as a success.
                        data.put("location", "");
                        analytics.recordEventWithData("location_acquired", clock.getDate(), data);
                    } else {
                        LocationWithAccuracy location = locationResult.get();
                        Logger.logDebug(context, "GeofenceMatchService", "Got location: %.4f,%.4f (%.1f)",
                            location.getLatitude(), location.getLongitude(), location.accuracy);

                        appState.updateLocation(location);

                        Map<String, String> data = new HashMap<String, String>(2);
                        // Location is recorded as "latitude,longitude" with the accuracy in a
                        // second entry.
                        data.put("location", "" + location.getLatitude() + "," + location.getLongitude());
                        data.put("accuracy", "" + location.accuracy);
                        analytics.recordEventWithData("location_acquired", clock.getDate(), data);
                    }

                    // The OS version is logged only when both the event log and the stored version
                    // are present.
                    if (!pendingLocation.isEmpty()) {
                        Optional<String> version = settings.getOsVersion();
                        if (!version.isEmpty()) {
                            pendingLocation.get().logMessage(version.get());
                        }
                    }

                    // This second acquire covers the repository request; the matching release sits
                    // in each repository listener's finally block, while the outer release runs as
                    // soon as this callback returns.
                    obs.acquire();

                    if (locationResult.isEmpty()) {
                        // The location is empty on this path, so the block below is skipped and
                        // handleLocations receives absent region lists.
                        statusReporter.status = "LOCATION_UPDATE_FAILED";
                        repository.matches(new MatchScheduler.MatchCompletionListener() {
                            @Override
                            public final void onResult(boolean success) {
                                try {
                                    Optional<List<GeofenceNotification>> regions = Absent.none();
                                    Optional<List<GeofenceNotification>> beaconRegions = Absent.none();

                                    if (!locationResult.isEmpty()) {
                                        // match location
                                        LocationWithAccuracy currentLocation = locationResult.get();
                                        GeofenceMatchService.this.matcher.matchLocation(currentLocation);
                                        Collection<GeofenceNotification> geofenceCandidates = GeofenceMatchService.this.matcher.getCandidates(currentLocation);

                                        List<GeofenceNotification> feed = new ArrayList<GeofenceNotification>();
                                        List<GeofenceNotification> apply_links = new ArrayList<GeofenceNotification>();

                                        Set<String> geofences = GeofenceMatchService.this.preferences.getAllTags();
                                        // matched geofences and apply links go to a separate list, apply links with a widened radius
                                        for (GeofenceNotification geo : geofenceCandidates) {
                                            // Geofences whose name is among the stored tags go to
                                            // the second list unchanged.
                                            if (geofences.contains(geo.getName())) {
                                                apply_links.add(geo);
                                            } else if (geo.isApplink()) {
                                                // getPriority serves as the base radius, widened by
                                                // a tenth of itself clamped to 50–250: 1000 gives
                                                // 1000 + 100 = 1100, 3000 gives 3000 + 250 = 3250,
                                                // and 200 gives 200 + 50 = 250.
                                                int radius = geo.getPriority() + Math.max(50, Math.min(geo.getPriority() / 10, 250));
                                                apply_links.add(new GeofenceNotification(geo.getName(), geo.location, geo.getDescription(),
                                                    geo.getTimespans(), geo.getLandingPage(), radius, geo.isApplink(),
                                                    geo.getCooldown(), geo.getGeotriggers(), geo.isSuspended(),
                                                    geo.isResendable(), geo.isRegionExit(), geo.getSegmentationIds(),
                                                    geo.getCooldownOverrides()));
                                            } else {
                                                feed.add(geo);
                                            }
                                        }
                                        // Called once after all candidates are sorted into the two
                                        // lists.
                                        GeofenceMatchService.this.mapper.onTick();

                                        regions = new Some<List<GeofenceNotification>>(feed);
                                        beaconRegions = new Some<List<GeofenceNotification>>(apply_links);
                                    }

                                    // Handed to handleLocations as its completion callback; it
                                    // deletes the notifications the repository has marked and logs
                                    // how many were deleted.
                                    CompletionCallback notificationCleaner = new CompletionCallback() {
                                        @Override
                                        public final void onDone() {
                                            int deleted = GeofenceMatchService.this.repository.deleteMarkedNotifications();
                                            Logger.logDebug(context, "GeofenceMatchService", "OnExit notifications  deleted %d .", deleted);
                                        }
                                    };

                                    GeofenceMatchService.this.locationProvider.handleLocations(locationResult, regions, beaconRegions, obs, notificationCleaner);
                                } finally {
                                    obs.release();
                                }
                            }
                        });
                    } else {
                        // The repository is updated with the acquired location and the exit flag
                        // before any local matching runs.
                        GeofenceMatchService.this.repository.update(locationResult.get(), withExits, new MatchScheduler.MatchCompletionListener() {
                            @Override
                            public final void onResult(boolean success) {
                                try {
                                    // The trigger controller is enabled only when the update
                                    // failed.
                                    GeofenceMatchService.this.triggerController.setEnabled(!success);
                                    Optional<List<GeofenceNotification>> regions = Absent.none();
                                    Optional<List<GeofenceNotification>> beaconRegions = Absent.none();

                                    if (!locationResult.isEmpty()) {
                                        // match location
                                        LocationWithAccuracy currentLocation = locationResult.get();
                                        GeofenceMatchService.this.matcher.matchLocation(currentLocation);
                                        Collection<GeofenceNotification> geofenceCandidates = GeofenceMatchService.this.matcher.getCandidates(currentLocation);

                                        List<GeofenceNotification> feed = new ArrayList<GeofenceNotification>();
                                        List<GeofenceNotification> apply_links = new ArrayList<GeofenceNotification>();

                                        Set<String> geofences = GeofenceMatchService.this.preferences.getAllTags();
                                        // matched geofences and apply links go to a separate list, apply links with a widened radius
                                        for (GeofenceNotification geo : geofenceCandidates) {
                                            // Same split as in the failed-location listener:
                                            // stored tags unchanged, apply links with the widened
                                            // radius, everything else to the first list.
                                            if (geofences.contains(geo.getName())) {
                                                apply_links.add(geo);
                                            } else if (geo.isApplink()) {
                                                int radius = geo.getPriority() + Math.max(50, Math.min(geo.getPriority() / 10, 250));
                                                apply_links.add(new GeofenceNotification(geo.getName(), geo.location, geo.getDescription(),
                                                    geo.getTimespans(), geo.getLandingPage(), radius, geo.isApplink(),
                                                    geo.getCooldown(), geo.getGeotriggers(), geo.isSuspended(),
                                                    geo.isResendable(), geo.isRegionExit(), geo.getSegmentationIds(),
                                                    geo.getCooldownOverrides()));
                                            } else {
                                                feed.add(geo);
                                            }
                                        }

                                        GeofenceMatchService.this.mapper.onTick();

                                        regions = new Some<List<GeofenceNotification>>(feed);
                                        beaconRegions = new Some<List<GeofenceNotification>>(apply_links);
                                    }

                                    CompletionCallback notificationCleaner = new CompletionCallback() {
                                        @Override
                                        public final void onDone() {
                                            int deleted = GeofenceMatchService.this.repository.deleteMarkedNotifications();
                                            Logger.logDebug(context, "GeofenceMatchService", "OnExit notifications  deleted %d .", deleted);
                                        }
                                    };

                                    GeofenceMatchService.this.locationProvider.handleLocations(locationResult, regions, beaconRegions, obs, notificationCleaner);

                                    // Status and follow-up work are set only after handleLocations
                                    // has been called; on success notifications are rescheduled
                                    // and deferredStatus is told.
                                    if (success) {
                                        GeofenceMatchService.this.statusReporter.status = "OK";

                                        GeofenceMatchService.this.scheduleNotifications(obs);
                                        GeofenceMatchService.this.deferredStatus.handleStatus(obs);
                                    } else {
                                        GeofenceMatchService.this.statusReporter.status = "DATA_UPDATE_FAILED";
                                    }
                                } finally {
                                    obs.release();
                                }
                            }
                        });
                    }
                } finally {
                    // Cleared when the location callback returns, not when the repository listener
                    // fires, so a new match can start while repository work is still pending.
                    matching = false;
                    obs.release();
                }
            }};

        // Starts the location request; all remaining work happens in the callback.
        locationManager.subscribe(callback);
    }

    @Override
    public final void onTrigger(ResultListener obs) {
        // Plain triggers run an immediate, unforced match that is subject to the throttle.
        runMatch(false, false, false, obs);
    }

    @Override
    public final void handleTransition(PushEvent msg, ResultListener obs) {
        // A push event forces an immediate match, but only when the repository accepts the
        // message.
        if (repository.matchesPushEvent(msg)) {
            runMatch(true, false, false, obs);
        }
    }

    @Override
    public final void dispatch(ResultListener obs) {
        // Dispatch runs the same immediate, unforced match as onTrigger.
        runMatch(false, false, false, obs);
    }

    @Override
    public final Collection<String> getEventNames() {
        // listen to status requests.
        return Collections.singletonList("plot.internal.get_status");
    }

    @Override
    public final void handleIntent(final Intent intent, final ResultListener obs) {

        // Reply to a status request with the current status.
        if ("plot.internal.get_status".equals(intent.getAction())) {

            // The reply goes to the component class named in the request's "replyToClass" extra,
            // in this context's package.
            String responseClass = intent.getStringExtra("replyToClass");
            // Reports whatever status the last match left, or null before any match has set one.
            String status = statusReporter.status;

            // Send response.
            Intent response = new Intent("plot.internal.get_status_response");
            response.setComponent(new ComponentName(context, responseClass));
            response.putExtra("status", status);
            context.sendBroadcast(response);
        }

    }

}
