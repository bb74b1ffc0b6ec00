/*
 * Builds and caches the Play services based trigger components behind the TriggerProvider
 * interface. Each getter creates its component on first use and returns the same instance
 * afterwards. Components that need a Google API client share the single GoogleApiConnection from
 * getApiClientHolder, and all share the GoogleThreadRunner made in the constructor. getDelegates
 * creates the five components that handle intents and returns them as IntentHandlers.
 */
package com.calravik.retail.android.internal.beacons;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.calravik.retail.android.internal.IntentHandler;
import com.calravik.retail.android.internal.ObserverRegistry;
import com.calravik.retail.android.internal.services.Clock;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.trigger.Availability;
import com.calravik.retail.android.internal.trigger.EventLog;
import com.calravik.retail.android.internal.trigger.LocationFilter;
import com.calravik.retail.android.internal.trigger.LocationTriggerHandler;
import com.calravik.retail.android.internal.trigger.TriggerCallback;
import com.calravik.retail.android.internal.trigger.TriggerController;
import com.calravik.retail.android.internal.trigger.TriggerProvider;
import com.calravik.retail.android.internal.trigger.TriggerSource;
import com.calravik.retail.android.internal.trigger.TriggerSubscriber;
import com.calravik.retail.android.internal.util.ActivityHook;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Some;

import java.util.Arrays;
import java.util.Collection;

public final class TriggerFactory implements TriggerProvider {

    private final Context context;
    private final GoogleThreadRunner threadRunner;
    private final ObserverRegistry eventBus;
    private final int pollIntervalMs;
    private final Settings settings;
    private final Clock timer;
    private final LocationFilter locationFilter;
    private GoogleApiConnection apiClientHolder;
    private NearbyBeaconMonitor locationProvider;
    private GoogleJobScheduler jobScheduler;
    private GcmTrigger gcmTrigger;
    private GoogleSlcTrigger slcTrigger;
    private GeofenceMonitor locationTrigger;
    private GoogleLocationDao locationDao;
    private LocationAvailabilityChecker availabilityClient;
    private ActivityHook permissionChecker;

    public TriggerFactory(Context context,
                          ObserverRegistry eventBus,
                          Settings settings,
                          Clock timer,
                          LocationFilter locationFilter,
                          ActivityHook permissionChecker,
                          int pollIntervalMs) {

        this.context = context;
        // One runner serves all components, bound to the same event bus they receive.
        this.threadRunner = new GoogleThreadRunner(context, eventBus);
        this.eventBus = eventBus;
        this.settings = settings;
        this.timer = timer;
        this.locationFilter = locationFilter;
        this.permissionChecker = permissionChecker;
        this.pollIntervalMs = pollIntervalMs;
    }

    /**
     * Created only when a component that needs it is first requested; every such component then
     * receives this same instance.
     */
    private GoogleApiConnection getApiClientHolder() {
        if (apiClientHolder == null) {
            apiClientHolder = new GoogleApiConnection(context, eventBus);
        }

        return apiClientHolder;
    }

    @Override
    public Optional<Integer> getInterval() {
        // Returns the Play services client version code from GoogleApiAvailability, wrapped in
        // Some, so this optional is never empty.
        return new Some<>(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
    }

    @Override
    public Optional<TriggerCallback> getCallbacks() {
        if (locationProvider == null) {
            // pollIntervalMs is used only here, passed on to the beacon monitor.
            locationProvider = new NearbyBeaconMonitor(context, threadRunner, getApiClientHolder(), eventBus, permissionChecker, pollIntervalMs);
        }

        return new Some<>(locationProvider);
    }

    @Override
    public TriggerController getTriggerController() {
        if (jobScheduler == null) {
            jobScheduler = new GoogleJobScheduler(context, settings);
        }

        return jobScheduler;
    }

    @Override
    public TriggerSource getTriggerSource() {
        if (slcTrigger == null) {
            slcTrigger = new GoogleSlcTrigger(context, getApiClientHolder(), settings, locationFilter, threadRunner, timer, permissionChecker);
        }

        return slcTrigger;
    }

    @Override
    public LocationTriggerHandler getLocationHandler() {
        if (locationTrigger == null) {
            locationTrigger = new GeofenceMonitor(context, getApiClientHolder(), settings, threadRunner, permissionChecker);
        }

        return locationTrigger;
    }

    @Override
    public Optional<EventLog> getEventLog() {
        // The same GcmTrigger is returned on every call, so a listener set on it through logEvent
        // stays in place for the instance listed in getDelegates.
        if (gcmTrigger == null) {
            gcmTrigger = new GcmTrigger(context, settings);
        }
        return new Some<>(gcmTrigger);
    }

    @Override
    public Collection<IntentHandler> getDelegates() {
        // Calling the getters first ensures each cached field is set, so none of the five list
        // entries is null.
        getEventLog();
        getCallbacks();
        getTriggerSource();
        getTriggerController();
        getLocationHandler();

        // The location subscriber and the availability checker are not part of this list.
        return Arrays.asList(
                (IntentHandler) gcmTrigger,
                locationProvider,
                slcTrigger,
                jobScheduler,
                locationTrigger
        );
    }

    @Override
    public Availability getFeatureCheck() {
        if (availabilityClient == null) {
            availabilityClient = new LocationAvailabilityChecker(context, getApiClientHolder(), permissionChecker);
        }
        return availabilityClient;
    }

    @Override
    public TriggerSubscriber getSubscriber() {
        if (locationDao == null) {
            locationDao = new GoogleLocationDao(getApiClientHolder(), eventBus, threadRunner, locationFilter, permissionChecker, settings, context);
        }

        return locationDao;
    }
}
