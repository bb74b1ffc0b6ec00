package com.calravik.retail.android.internal.trigger;

import android.location.Location;

import com.calravik.retail.android.internal.ObserverRegistry;
import com.calravik.retail.android.internal.models.LocationWithAccuracy;
import com.calravik.retail.android.internal.services2.Task;
import com.calravik.retail.android.internal.util.Absent;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Preconditions;
import com.calravik.retail.android.internal.util.Strings;

import java.util.List;

/**
 * Minimal interface for a location trigger callback. An absent location means that no suitable
 * location was collected.
 */
public interface LocationCallback2 {
    void onLocation(Optional<LocationWithAccuracy> location);

    /**
     * This class is used to wrap around a location callback and determine when to return the
     * completed location result.
     */
    final class Collector {
        private final Task timeoutListener = new Task() {
            @Override public void execute() {
                complete();
            }
        };

        public final LocationFilter filter;

        // Lock guarding the hand-off of the callback and the done routine.
        private final Object lock = new Object();

        // The best location we received so far, and the supplied callback.
        private Optional<LocationWithAccuracy> bestLocation = Absent.none();
        public LocationCallback2 callback;

        private final ObserverRegistry scheduler;

        public Optional<LocationWithAccuracy> result = Absent.none();
        private Runnable onDone;

        /**
         * Initialize a new location callback adapter. The passed location callback must not be null,
         * and the onDone function must be idempotent, as it could be called more than once.
         */
        public Collector(LocationFilter filter, ObserverRegistry scheduler, LocationCallback2 callback, Runnable onDone, int timeoutMillis) {
            Preconditions.requireNonNull(filter);
            Preconditions.requireNonNull(callback);
            Preconditions.requireNonNull(onDone);
            this.filter = filter;
            this.callback = callback;
            this.onDone = onDone;

            this.scheduler = scheduler;
            scheduler.addObserverAt(timeoutListener, timeoutMillis);
        }

        public void onLocations(List<Location> locations) {
            // If the callback is complete, do not do anything.
            if (callback == null) {
                return;
            }

            // Debug logging arguments.
            Object[] updateArgs = {Strings.collectionToString(locations)};

            // Update the best location our collector has received.
            bestLocation = filter.findBestLocation(locations, bestLocation);

            // If the location we have now is precise enough to call the operation a success, do so.
            if (!bestLocation.isEmpty() && bestLocation.get().accuracy <= filter.accuracyThreshold) {
                Object[] precisionArgs = {bestLocation.get().accuracy};
                complete();
            }
        }

        public void complete() {
            // If the callback is complete, do not do anything.
            if (callback == null) {
                return;
            }

            scheduler.notifyObserver(timeoutListener);

            // Atomically get the callback if it is set, and set it to null, so that the callback is
            // called only once, by a single thread.
            LocationCallback2 localCallback = null;
            Runnable localDone = null;
            synchronized (lock) {
                if (callback != null) {
                    localCallback = callback;
                    callback = null;
                }
                if (onDone != null) {
                    localDone = onDone;
                }
            }

            // If the local callback is set, then we claimed it.
            if (localCallback != null) {
                // If there is no best location yet, use the result field instead.
                localCallback.onLocation(bestLocation.orElse(result));
            }

            if (localDone != null) {
                localDone.run();
            }
        }
    }

}
