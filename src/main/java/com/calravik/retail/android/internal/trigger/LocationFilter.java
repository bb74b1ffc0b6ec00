package com.calravik.retail.android.internal.trigger;

import android.location.Location;

import com.calravik.retail.android.internal.models.LocationWithAccuracy;
import com.calravik.retail.android.internal.services.Clock;
import com.calravik.retail.android.internal.util.Absent;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Some;

import java.util.Collection;

/**
 * This class is used to filter locations according to a set of criteria.
 */
public final class LocationFilter {
    final int accuracyThreshold;  // meters

    private final Clock clock;
    private final int maxAgeMillis;
    private final boolean ignoreAge;

    public LocationFilter(Clock clock, int maxAgeMillis) {
        this.clock = clock;
        this.ignoreAge = false;
        this.accuracyThreshold = 100;
        this.maxAgeMillis = maxAgeMillis;
    }

    // Tries to find the best new location, compared to the current location. If the current
    // location is absent, it is assumed to be of very low accuracy.
    public Optional<LocationWithAccuracy> findBestLocation(Collection<Location> locations, Optional<LocationWithAccuracy> currentLocation) {
        float currentAccuracy = currentLocation.isEmpty() ?
                Float.MAX_VALUE : currentLocation.get().accuracy;
        return findBestLocation(locations, currentAccuracy)
                .orElse(currentLocation);
    }

    public Optional<LocationWithAccuracy> findBestLocation(Collection<Location> locations, float targetAccuracy) {
        if (locations.isEmpty()) {
            return Absent.none();
        }

        Location best = null;
        long now = clock.getCalendar().getTimeInMillis();

        // Find the best location.
        for (Location location : locations) {
            if (location == null) {
                continue;
            }

            // If the location update is out of date, then skip it.
            if (Math.abs(location.getTime() - now) > maxAgeMillis && !ignoreAge) {
                continue;
            }

            // If the new location is worse than our target accuracy, skip it.
            if (location.getAccuracy() > targetAccuracy) {
                continue;
            }

            // Take it if there is no best, or if this one is more accurate.
            if (best == null || best.getAccuracy() > location.getAccuracy()) {
                best = location;
            }
        }

        if (best == null) {
            return Absent.none();
        } else {
            LocationWithAccuracy newLocation = new LocationWithAccuracy(best.getLatitude(),
                    best.getLongitude(), best.getAccuracy());
            return new Some<>(newLocation);
        }
    }
}
