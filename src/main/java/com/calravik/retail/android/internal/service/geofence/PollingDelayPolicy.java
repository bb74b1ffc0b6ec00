/*
 * Computes how many seconds to wait before the next location poll and returns it from
 * getDistanceTo. It starts at the 600-second maximum, or at the 30-second minimum while the
 * activity tracker reports activity. When a location, a nearest distance and speed data are all
 * available, that value may be replaced by an estimated travel time. The result is then raised to
 * the time left until the batch age runs out and to the time until a trigger cooldown lapses, and
 * finally clamped to 30..600. All inputs come from the injected collaborators, and no state is
 * kept between calls.
 */
package com.calravik.retail.android.internal.service.geofence;

import com.calravik.retail.android.internal.models.Cooldown;
import com.calravik.retail.android.internal.models.LocationWithAccuracy;
import com.calravik.retail.android.internal.models.GeofenceNotification;
import com.calravik.retail.android.internal.services2.LocationProvider;
import com.calravik.retail.android.internal.services.ActivityTracker;
import com.calravik.retail.android.internal.services.BeaconStore;
import com.calravik.retail.android.internal.services.Clock;
import com.calravik.retail.android.internal.services.LocationTracker;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.services.TimestampStore;
import com.calravik.retail.android.internal.util.Optional;

import java.util.Calendar;
import java.util.Set;

/**
 * Implementation of {@link LocationProvider} which provides the location
 * update delay given the conditions on the device. The rate of update depends
 * on the activity of the end-user, the nearest known location and the
 * trigger settings.
 */
public final class PollingDelayPolicy implements LocationProvider {
    private final LocationTracker motionSensor;
    private final BeaconStore locationStore;
    private final ActivityTracker activityTracker;
    private final Settings settings;
    private final Clock clock;
    private final TimestampStore triggerHistory;

    /**
     * Minimum delay between updates, in seconds.
     */
    private final int minDelaySeconds = 30;

    /**
     * Maximum delay between updates, in seconds.
     */
    private final int maxDelaySeconds = 600;

    /**
     * Maximum location accuracy, in meters, for which the travel time
     * estimate is used.
     */
    private final double maxAccuracyMeters = 2000.0;

    /**
     * Safety factor applied to the travel time estimate.
     */
    private final double speedSafetyFactor = 1.5;

    /** Speed in meters per second (50 km/h) below which the travel time estimate is used. */
    private final double speedThreshold = 50.0 / 3.6;

    public PollingDelayPolicy(final LocationTracker motionSensor, final BeaconStore locationStore,
                              final ActivityTracker activityTracker, final Settings settings,
                              final TimestampStore triggerHistory, final Clock clock) {
        this.motionSensor = motionSensor;
        this.locationStore = locationStore;
        this.activityTracker = activityTracker;
        this.settings = settings;
        this.triggerHistory = triggerHistory;
        this.clock = clock;
    }

    @Override
    public double getDistanceTo(final Optional<LocationWithAccuracy> option) {
        // Default when nothing better is known: poll as rarely as allowed.
        double result = maxDelaySeconds;

        // The hint is used again below: while active, the travel-time estimate is never applied,
        // so the delay stays at the minimum until the later raises.
        final boolean activityHint = activityTracker.isCharging();
        if (activityHint) {
            result = minDelaySeconds;
        }

        String log = "";

        if (!option.isEmpty()) {
            log += "Got location; ";
            final LocationWithAccuracy location = option.get();

            final Optional<Double> distanceOption = locationStore.getDistance(location);
            if (!distanceOption.isEmpty()) {
                final double distanceAway = distanceOption.get();
                log += "Got nearest location distance (" + Double.toString(distanceAway) + "); ";
                // While the motion sensor reports active, the result keeps its earlier value.
                if (motionSensor.isActive()) {
                    log += "Stalled!";
                } else if (motionSensor.isTracking()) {
                    // Estimate the travel time to the nearest location; the speed never
                    // drops below 0.5 m/s.
                    final double rawMetersPerSecond = motionSensor.getTravelDistance();
                    final double metersPerSecond = Math.max(rawMetersPerSecond, 0.5);
                    log += "Speed " + Double.toString(metersPerSecond) + "; ";

                    // The estimate applies only below about 13.9 m/s, with a fix no worse than
                    // 2000 m, and while not active. Example: 1200 m away at 2 m/s gives 1200 / 2 /
                    // 1.5 = 400 seconds. At the floored 0.5 m/s the same distance gives 1600,
                    // which is later clamped to 600.
                    if (metersPerSecond < speedThreshold) {
                        if (location.accuracy <= maxAccuracyMeters) {
                            if (!activityHint) {
                                double travelDelay = (distanceAway / metersPerSecond) / speedSafetyFactor;
                                result = travelDelay;
                            }
                        }
                    }
                } else {
                    // Without enough speed data no travel time can be estimated, so polling falls
                    // back to the minimum delay.
                    log += "Not enough locations!";
                    result = minDelaySeconds;
                }
            }
        }

        final Optional<Integer> maxBatchAgeOption = settings.getMaxBatchAge();
        // A missing or non-positive max batch age skips the batch step and leaves batchAge at 0.
        final int maxBatchAge = maxBatchAgeOption.getOrElse(0);

        double batchAge = 0;
        if (maxBatchAge > 0) {
            final Optional<Long> lastUpdateOption = settings.getLastSeen();
            if (!lastUpdateOption.isEmpty()) {
                final Calendar now = clock.getCalendar();
                final Calendar maxTimeToLastUpdate = clock.getCalendar();
                maxTimeToLastUpdate.setTimeInMillis(lastUpdateOption.get());

                // A last-seen time in the future is ignored and leaves batchAge at 0.
                if (!now.before(maxTimeToLastUpdate)) {
                    maxTimeToLastUpdate.add(Calendar.SECOND, maxBatchAge);

                    // This is the time left until last-seen plus max batch age, in whole seconds
                    // by integer division. Example: with a max batch age of 300 s, last seen 100 s
                    // ago gives 200, and last seen 400 s ago gives -100, which the max below
                    // discards.
                    final long diff = maxTimeToLastUpdate.getTimeInMillis() - now.getTimeInMillis();
                    batchAge = (diff / 1000);
                }
            }
        }

        // Both raises come before the clamp, so neither can push the result outside 30..600.
        // Example: a trigger delay of 5000 s becomes 600, and a travel delay of 12 s becomes 30.
        result = Math.max(batchAge, result);

        result = Math.max(getTriggerDelay(), result);
        result = Math.max(minDelaySeconds, result);
        result = Math.min(maxDelaySeconds, result);

        return result;
    }

    @Override
    public double getAccuracy() {
        // Reports the 600-second upper bound of the delay.
        return maxDelaySeconds;
    }

    /**
     * Compute the time at which the next trigger becomes valid, and increase
     * poll delay to that period.
     * @return Delay in seconds.
     */
    private double getTriggerDelay() {
        // With no notifications the delay stays 0 and adds nothing to the caller's maximum.
        final Set<GeofenceNotification> notifications = locationStore.getBeacons(true);
        double delay = 0;

        if (!notifications.isEmpty()) {
            // Five years in seconds
            delay = 1.5768E8;

            // Each notification's delay is the latest expiry over its cooldown groups, and the
            // overall delay is the earliest of those across notifications. Example: groups
            // triggered 100 s ago with a 300 s cooldown and 50 s ago with a 60 s cooldown give
            // max(200, 10) = 200 for that notification.
            for (final GeofenceNotification n : notifications) {
                // A notification with no recorded group timestamps keeps 0, which pulls the
                // overall minimum down to 0 and removes the trigger raise.
                double notificationDelay = 0;

                for (final Cooldown cooldown : n.getGeotriggers()) {
                    final Optional<Long> triggerTimeOption = triggerHistory.getTimestamp(cooldown.groupName);
                    if (!triggerTimeOption.isEmpty()) {
                        final Calendar now = clock.getCalendar();
                        // Stored trigger time minus now, in milliseconds; it is negative for past
                        // triggers.
                        final long diff = (triggerTimeOption.get() - now.getTimeInMillis());
                        final double cooldownDelay = diff / 1000.0;

                        // Only use the max value so a notification may only activate if
                        // no groups are active
                        notificationDelay = Math.max(notificationDelay, cooldown.cooldownSeconds + cooldownDelay);
                    }
                }

                // Only use the min value so a notification may activate when any of its triggers activates
                delay = Math.min(delay, notificationDelay);
            }
        }

        return delay;
    }

}
