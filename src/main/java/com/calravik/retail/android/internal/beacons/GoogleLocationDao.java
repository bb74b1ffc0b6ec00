/*
 * Answers one-off location requests from the fused location provider. subscribe replies empty when
 * permission is missing or no API client exists, and replies with the stored test location when
 * the debug flag allows it. Otherwise it seeds a collector with the last known fix and requests
 * fast updates. Updates arrive in LocationUpdateListener, which hands each batch to the collector
 * through the dispatcher; the collector is also given a task that removes this listener's updates.
 * Failed requests and removals are only logged through the runner.
 */
package com.calravik.retail.android.internal.beacons;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.calravik.retail.android.internal.ObserverRegistry;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.services2.Task;
import com.calravik.retail.android.internal.models.LocationWithAccuracy;
import com.calravik.retail.android.internal.trigger.LocationCallback2;
import com.calravik.retail.android.internal.trigger.LocationFilter;
import com.calravik.retail.android.internal.trigger.TriggerSubscriber;
import com.calravik.retail.android.internal.util.ActivityHook;
import com.calravik.retail.android.internal.util.Absent;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;

import java.util.Collections;

public final class GoogleLocationDao implements TriggerSubscriber {
    private final GoogleApiConnection clientProvider;
    ObserverRegistry dispatcher;
    GoogleThreadRunner runner;
    LocationFilter locationFilter;
    private ActivityHook permissionChecker;
    private Settings settings;
    private Context context;

    public GoogleLocationDao(GoogleApiConnection clientProvider,
                             ObserverRegistry dispatcher,
                             GoogleThreadRunner runner,
                             LocationFilter locationFilter,
                             ActivityHook permissionChecker,
                             Settings settings,
                             Context context) {
        this.clientProvider = clientProvider;
        this.dispatcher = dispatcher;
        this.runner = runner;
        this.locationFilter = locationFilter;
        this.permissionChecker = permissionChecker;
        this.settings = settings;
        this.context = context;
    }

    @Override
    public void subscribe(LocationCallback2 responder) {
        if (!permissionChecker.isAttached()) {
            responder.onLocation(Absent.none());
            return;
        }

        // A stored last location is a test location. It is used only when the debug flag is
        // present and true; otherwise a warning is logged and the real provider is asked.
        Optional<LocationWithAccuracy> location = settings.getLastLocation();
        if (!location.isEmpty()) {
            Optional<Boolean> debugFlag = settings.getDebugEnabled();

            if (debugFlag.isEmpty() || !debugFlag.get()) {
                Logger.logWarning(context, "GoogleLocationDao", "Ignoring test location. Debug flag not set in plotconfig.json.");
            } else {
                // Using test location, short circuit the call to play-services.
                responder.onLocation(location);
                return;
            }
        }

        Optional<GoogleApiClient> clientOptional = clientProvider.getClient();
        if (clientOptional.isEmpty()) {
            responder.onLocation(Absent.none());
        } else {
            LocationRequest request = LocationRequest.create();
            // Asks for updates as fast as the provider can give them, and the 2500 ms maximum wait
            // limits how long fixes may be batched before delivery.
            request.setFastestInterval(0L);
            request.setInterval(100L);

            int priority;
            // Emulator testing uses high accuracy; otherwise balanced power accuracy is used.
            if (settings.getEmulatorTesting().getOrElse(false)) {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY;
                Logger.logDebug(context, "GoogleLocationDao", "Running on emulator so using high accuracy location");
            } else {
                priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
            }

            request.setPriority(priority);

            request.setMaxWaitTime(2500L);

            LocationUpdateListener listener = new LocationUpdateListener(clientOptional.get(), request, responder);

            // Seed the collector with the last known location
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(listener.client);
            LocationCallback2.Collector collector = listener.responder;
            // The last known fix can be null, for example when no location has been determined
            // yet; the collector then keeps its starting result.
            if (lastLocation != null) {
                collector.result = collector.filter.findBestLocation(Collections.singletonList(lastLocation), collector.result);
            }

            // Updates are delivered on the main looper, and any failure status of the request is
            // logged by runAndLog.
            PendingResult<Status> result = LocationServices.FusedLocationApi.requestLocationUpdates(
                    listener.client,
                    listener.request,
                    listener,
                    Looper.getMainLooper());
            runner.runAndLog(result);
        }
    }

    private final class LocationUpdateListener extends LocationCallback {
        /**
         * Removing updates needs both the client and this listener instance, so the task is built
         * inside the listener and handed to the collector in the constructor.
         */
        private final Runnable removeUpdatesTask = new Runnable() {
            @Override
            public void run() {
                PendingResult<Status> result = LocationServices.FusedLocationApi.removeLocationUpdates(LocationUpdateListener.this.client, LocationUpdateListener.this);
                runner.runAndLog(result);
            }
        };
        final GoogleApiClient client;
        final LocationCallback2.Collector responder;
        final LocationRequest request;

        LocationUpdateListener(GoogleApiClient client, LocationRequest request, LocationCallback2 responder) {
            this.client = client;
            // The collector is built from the shared filter and dispatcher, the caller's callback,
            // the removal task and the value 10000.
            this.responder = new LocationCallback2.Collector(locationFilter, dispatcher, responder, removeUpdatesTask, 10000);
            this.request = request;
        }

        @Override
        public void onLocationResult(final LocationResult result) {
            // Callback may be on another thread, deliver through dispatcher.
            dispatcher.addObserver(new Task() {
                @Override
                public void execute() {
                    responder.onLocations(result.getLocations());
                }
            });
        }
    }
}
