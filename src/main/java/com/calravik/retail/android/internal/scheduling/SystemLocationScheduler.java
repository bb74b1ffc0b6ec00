/*
 * Finds the device location through LocationManager alone. subscribe seeds a Collector with the
 * best last known fix from every enabled provider. When background requests are allowed and the
 * chosen provider is on, it then asks that provider for updates. The Updates listener passes each
 * fix to the collector through the ObserverRegistry and removes itself from LocationManager when
 * run. Without the permission checker attached, subscribers get an empty result at once.
 */
package com.calravik.retail.android.internal.scheduling;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.calravik.retail.android.internal.ObserverRegistry;
import com.calravik.retail.android.internal.services.Clock;
import com.calravik.retail.android.internal.services2.Task;
import com.calravik.retail.android.internal.trigger.Availability;
import com.calravik.retail.android.internal.trigger.LocationCallback2;
import com.calravik.retail.android.internal.trigger.LocationFilter;
import com.calravik.retail.android.internal.trigger.TriggerSubscriber;
import com.calravik.retail.android.internal.util.Absent;
import com.calravik.retail.android.internal.util.ActivityHook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Location without Play services: Android's LocationManager gives the last known fixes and, for up
 * to 10 seconds, fresh updates from the network provider (or GPS for high accuracy).
 */
final class SystemLocationScheduler implements Availability, TriggerSubscriber {
    private final LocationManager locationManager;
    private final Clock clock;
    private final Context context;
    private final LocationFilter filter;
    private final ObserverRegistry scheduler;
    private final ActivityHook permissionChecker;
    private final boolean allowBackground;
    private final int locationRequestPriority;

    SystemLocationScheduler(LocationManager locationManager, Clock clock, Context context, LocationFilter filter,
                            ObserverRegistry scheduler, ActivityHook permissionChecker, boolean allowBackground,
                            int locationRequestPriority) {
        this.locationManager = locationManager;
        this.clock = clock;
        this.context = context;
        this.filter = filter;
        this.scheduler = scheduler;
        this.permissionChecker = permissionChecker;
        this.allowBackground = allowBackground;
        this.locationRequestPriority = locationRequestPriority;
    }

    @Override
    public boolean isAvailable() {
        // Either provider being on is enough, even though subscribe later asks only one of them
        // for updates.
        return permissionChecker.isAttached()
                && (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    @SuppressLint("MissingPermission")
    @Override
    public void subscribe(LocationCallback2 callback) {
        if (!permissionChecker.isAttached()) {
            callback.onLocation(Absent.none());
            return;
        }
        final Updates updates = new Updates();
        // The collector also receives the Updates object, which stops the updates when run, and
        // 10000 gives the collector the 10 second window from the class comment.
        final LocationCallback2.Collector collector = new LocationCallback2.Collector(filter, scheduler, callback, updates, 10000);
        // Set before any update is requested, so onLocationChanged never sees a null collector.
        updates.collector = collector;

        List<Location> lastKnown = new ArrayList<>();
        for (String provider : locationManager.getProviders(true)) {
            lastKnown.add(locationManager.getLastKnownLocation(provider));
        }
        // Seeds the result with the best last known fix, so a caller still gets something when no
        // update is requested.
        collector.result = filter.findBestLocation(lastKnown, collector.result);

        // Priority 100 selects GPS; any other value uses the network provider.
        String provider = locationRequestPriority == 100 ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        // When allowBackground is false or the chosen provider is off, the collector completes at
        // once on the seeded fix.
        if (!allowBackground || !locationManager.isProviderEnabled(provider)) {
            collector.complete();
            return;
        }
        // Zero minimum time and distance ask for every fix, and the callbacks arrive on the main
        // looper.
        locationManager.requestLocationUpdates(provider, 0L, 0f, updates, Looper.getMainLooper());
    }

    /**
     * Hands each update to the collector on the SDK's dispatcher, and stops the updates when done.
     */
    private final class Updates implements LocationListener, Runnable {
        LocationCallback2.Collector collector;

        @Override
        public void onLocationChanged(final Location location) {
            // The fix is handed on as a Task through the ObserverRegistry rather than used on the
            // main thread where the callback arrives.
            scheduler.addObserver(new Task() {
                @Override
                public void execute() {
                    collector.onLocations(Collections.singletonList(location));
                }
            });
        }

        @Override
        public void run() {
            locationManager.removeUpdates(this);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
