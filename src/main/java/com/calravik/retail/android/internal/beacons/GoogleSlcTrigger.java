/*
 * Drives significant-location-change monitoring through the fused location provider with a
 * broadcast PendingIntent. triggerWithCode registers low-frequency updates aimed at
 * PlotBroadcastHandler, and trigger removes them with an equal PendingIntent. handleIntent
 * receives the broadcasts, picks the best fix and passes it to onLocationUpdate from
 * AbstractSlcTrigger. Both register and remove hold the ResultListener from acquire until the
 * status callback releases it. When the debug flag and a stored test location are both set,
 * incoming broadcasts dispatch the inherited handler instead of using real fixes.
 */
package com.calravik.retail.android.internal.beacons;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.format.DateUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.calravik.retail.android.PlotBroadcastHandler;
import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.services.Clock;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.models.LocationWithAccuracy;
import com.calravik.retail.android.internal.trigger.AbstractSlcTrigger;
import com.calravik.retail.android.internal.trigger.LocationFilter;
import com.calravik.retail.android.internal.util.ActivityHook;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Preconditions;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class GoogleSlcTrigger extends AbstractSlcTrigger {
    private final GoogleApiConnection clientProvider;
    private final LocationFilter locationFilter;
    private final GoogleThreadRunner runner;
    private final ActivityHook permissionChecker;
    private final Settings settings2;
    private final Clock clock;
    /**
     * Clock time in milliseconds of the last registration. Because it starts at construction time,
     * triggerWithCode ignores calls during the first minute after construction.
     */
    private long lastRunTime;

    public GoogleSlcTrigger(Context context, GoogleApiConnection clientProvider, Settings settings2, LocationFilter locationFilter,
                            GoogleThreadRunner runner, Clock clock, ActivityHook permissionChecker) {
        super(context, settings2);
        Preconditions.requireNonNull(clientProvider);
        Preconditions.requireNonNull(locationFilter);
        Preconditions.requireNonNull(runner);
        Preconditions.requireNonNull(clock);
        Preconditions.requireNonNull(permissionChecker);
        this.clientProvider = clientProvider;
        this.locationFilter = locationFilter;
        this.runner = runner;
        this.permissionChecker = permissionChecker;
        this.settings2 = settings2;
        this.clock = clock;
        this.lastRunTime = clock.getMillis();
    }

    @Override
    public void triggerWithCode(int accuracy, final ResultListener resultListener) {
        long now = clock.getMillis();
        // Calls less than a minute apart are dropped. With lastRunTime at 10,000 ms, a call at
        // 50,000 ms returns and a call at 70,000 ms proceeds.
        if (now - lastRunTime < DateUtils.MINUTE_IN_MILLIS) {
            return;
        }

        LocationRequest request = LocationRequest.create();
        // Updates are asked for every 2 hours, come at most every 6 minutes, and are batched for
        // up to a minute.
        request.setFastestInterval(DateUtils.MINUTE_IN_MILLIS * 6);
        request.setInterval(DateUtils.HOUR_IN_MILLIS * 2);
        boolean emulatorTesting = settings2.getEmulatorTesting().getOrElse(false);
        if (emulatorTesting) {
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        } else {
            // Outside emulator testing, a fixed numeric priority code is used.
            request.setPriority(104);
        }
        request.setMaxWaitTime(DateUtils.MINUTE_IN_MILLIS);
        // Minimum movement in meters is half the given accuracy, but no less than 250. Accuracy
        // 1000 gives 500; accuracy 300 gives 250.
        request.setSmallestDisplacement(Math.max(accuracy * 0.5F, 250.0F));

        // Returning here, or on a missing client, leaves lastRunTime unchanged, so the next call
        // is not throttled.
        if (!permissionChecker.isAttached()) {
            Logger.logDebug(context, "GoogleSlcTrigger", "Cannot register for location updates, because no permission has been granted");
            return;
        }

        Optional<GoogleApiClient> clientOptional = clientProvider.getClient();
        if (clientOptional.isEmpty()) {
            return;
        }

        PendingResult<com.google.android.gms.common.api.Status> result = LocationServices.FusedLocationApi.requestLocationUpdates(
                clientOptional.get(),
                request,
                createPendingIntent());

        // acquire comes before the asynchronous call, and release sits in the callback's finally
        // block, so the release runs even if logging throws.
        resultListener.acquire();
        runner.runAndDeliver(result, new GoogleThreadRunner.ResultHandler<com.google.android.gms.common.api.Status>() {
            @Override
            public void onResult(com.google.android.gms.common.api.Status status) {
                try {
                    if (!status.isSuccess()) {
                        Logger.logWarning(context, "GoogleSlcTrigger", "Failed to start SLC monitoring: %s", status.getStatusMessage());
                    }
                } finally {
                    resultListener.release();
                }
            }
        });

        // Updated as soon as the request is issued, before its status is known.
        lastRunTime = clock.getMillis();
    }

    @Override
    public void trigger(final ResultListener resultListener) {
        if (!permissionChecker.isAttached()) {
            return;
        }

        Optional<GoogleApiClient> clientOptional = clientProvider.getClient();
        if (clientOptional.isEmpty()) {
            return;
        }

        // Removal matches the registration because createPendingIntent builds an equal intent each
        // time, with the same action, component and request code 0.
        PendingResult<com.google.android.gms.common.api.Status> result = LocationServices.FusedLocationApi.removeLocationUpdates(
            clientOptional.get(),
            createPendingIntent());

        resultListener.acquire();
        runner.runAndDeliver(result, new GoogleThreadRunner.ResultHandler<com.google.android.gms.common.api.Status>() {
            @Override
            public void onResult(com.google.android.gms.common.api.Status status) {
                try {
                    if (!status.isSuccess()) {
                        Logger.logWarning(context, "GoogleSlcTrigger", "Failed to stop SLC monitoring: %s", status.getStatusMessage());
                    }
                } finally {
                    resultListener.release();
                }
            }
        });
    }

    private PendingIntent createPendingIntent() {
        Intent intent = new Intent("com.calravik.google-slc", null, context, PlotBroadcastHandler.class);
        // FLAG_UPDATE_CURRENT reuses the existing PendingIntent, and FLAG_MUTABLE lets the
        // location service add the LocationResult extra that handleIntent extracts.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    @Override
    public Collection<String> getEventNames() {
        return Arrays.asList("com.calravik.google-slc", "plot.testLocation");
    }

    private void handleLocationResult(LocationResult locationResult, ResultListener resultListener) {
        @SuppressWarnings("MismatchedReadAndWriteOfArray")
        List<Location> locations = locationResult.getLocations();

        // Chooses one fix from the batch through the filter; the result is passed on to
        // onLocationUpdate even when it is empty.
        Optional<LocationWithAccuracy> bestLocation = locationFilter.findBestLocation(locations, Float.MAX_VALUE);
        onLocationUpdate(bestLocation, resultListener);
    }

    @Override
    public void handleIntent(Intent intent, ResultListener resultListener) {

        String action = intent.getAction();

        if ("com.calravik.google-slc".equals(action)) {
            boolean debugFlag = settings2.getDebugEnabled().getOrElse(false);

            // In debug mode with a test location set, real SLC broadcasts are ignored and the
            // handler is dispatched instead.
            if (debugFlag) {
                Optional<LocationWithAccuracy> location = settings2.getLastLocation();
                if (!location.isEmpty()) {
                    new StringBuilder("Skipping SLC check because test location is set to: ").append(location.get());
                    handler.dispatch(resultListener);
                    return;
                }
            }

            // Broadcasts without a LocationResult extra are ignored.
            if (LocationResult.hasResult(intent)) {
                LocationResult locationResult = LocationResult.extractResult(intent);
                handleLocationResult(locationResult, resultListener);
            }
        } else if ("plot.testLocation".equals(action)){
            boolean debugFlag = settings2.getDebugEnabled().getOrElse(false);

            if (debugFlag) {
                Optional<LocationWithAccuracy> location = settings2.getLastLocation();
                if (!location.isEmpty()) {
                    new StringBuilder("Triggering SLC using test location: ").append(location.get());
                    handler.dispatch(resultListener);
                }
            }
        }
    }
}
