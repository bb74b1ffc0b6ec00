/*
 * Decides which stored geofences the current location falls in, schedules notifications for them,
 * and picks the geofences to return as candidates. matchLocation tests each geofence with
 * isInRange, using the wider exit range for names already in the match state. MatchUtils.classify
 * sorts the in-range geofences into three sets. collectMatches adds apply-link geofences that have
 * left range and rewrites the active tags, and scheduler notifications are added while filtered
 * tags are removed. The result is inserted by priority unless the app-level cooldown applies.
 * getCandidates returns every stored geofence, or only the nearest ones when the count exceeds a
 * configured limit.
 */
package com.calravik.retail.android.internal.service.geofence;

import android.content.Context;

import com.calravik.retail.android.internal.services.BeaconStore;
import com.calravik.retail.android.internal.services.Clock;
import com.calravik.retail.android.internal.services.DatabaseStore;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.services2.NotificationScheduler;
import com.calravik.retail.android.internal.models.LocationWithAccuracy;
import com.calravik.retail.android.internal.models.GeofenceNotification;
import com.calravik.retail.android.internal.models.Rule;
import com.calravik.retail.android.internal.util.GeoUtils;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.MatchUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GeofenceMatcher implements TriggerStore {
    private final BeaconStore geofenceStore;
    private final DatabaseStore matchState;
    private final Clock clock;
    private final Settings settings;
    private final NotificationScheduler notifier;
    private final Context context;
    /**
     * A location whose accuracy is at or below this value counts as accurate for every geofence,
     * and it also drops out of the exit range calculation.
     */
    private final float accurateRange;

    public GeofenceMatcher(BeaconStore geofenceStore, DatabaseStore subscriptionStore, Clock clock, Settings settings, NotificationScheduler notifier, Context context) {
        this.geofenceStore = geofenceStore;
        this.matchState = subscriptionStore;
        this.clock = clock;
        this.settings = settings;
        this.notifier = notifier;
        this.context = context;
        accurateRange = 200.0F;
    }

    @Override
    public final void reset() {
        notifier.clear();
    }

    /**
     * Collects the previously matched apply-link geofences that are out of range again
     * and stores the geofences that remain matched.
     *
     * @param allNotifications    all known geofences
     * @param geofencesNear       geofences matched in this round
     * @param currentLocationWifi the current location
     * @return the geofences that were left
     */

    private List<Rule> collectMatches(Set<GeofenceNotification> allNotifications, Set<? extends Rule> geofencesNear, LocationWithAccuracy currentLocationWifi) {
        // Starts from all currently active tags; removing the names matched this round leaves only
        // those that stopped matching.
        Set<String> inactiveNotifications = new HashSet<String>(matchState.getTags(false));
        Set<String> newlyActiveNotifications = new HashSet<String>();

        for (Rule geofence : geofencesNear) {
            inactiveNotifications.remove(geofence.getName());
            newlyActiveNotifications.add(geofence.getName());
        }

        List<Rule> exitingNotifications = new ArrayList<Rule>();

        // Only apply-link geofences are checked again, with the exit range; non-apply-link names
        // left here are not added to the set written back below.
        for (String inactiveGeofenceId : inactiveNotifications) {
            for (GeofenceNotification geofence : allNotifications) {
                if (geofence.getName().equals(inactiveGeofenceId) && geofence.isApplink()) {
                    if (!isInRange(geofence, currentLocationWifi, true)) {
                        exitingNotifications.add(geofence);
                    } else {
                        // still in range, keep it in the match state.
                        newlyActiveNotifications.add(inactiveGeofenceId);
                    }
                }
            }
        }
        // Written once after both loops, so the stored active tags are this round's matches plus
        // the apply links still in exit range.
        matchState.setTagsActive(newlyActiveNotifications, false);
        return exitingNotifications;
    }

    @Override
    public final void matchLocation(LocationWithAccuracy currentLocation) {
        // Used both for the cooldown check and for the insert, and defaults to 0 when unset.
        int maxBatchAge = settings.getMaxBatchAge().getOrElse(0);

        Logger.logDebug(context, "GeofenceMatching", "Checking for geofence matches.");

        Set<GeofenceNotification> geofences = geofenceStore.getBeacons(true);

        // Names in either stored collection are measured with the exit range instead of the entry
        // range.
        Set<String> inactiveGeofences = new HashSet<String>();
        inactiveGeofences.addAll(matchState.getAllTags());
        inactiveGeofences.addAll(matchState.getStoredKeys());

        Set<Rule> geofencesFar = new HashSet<Rule>();
        Set<Rule> geofencesNear = new HashSet<Rule>();
        Set<Rule> geofencesToFilter = new HashSet<Rule>();

        for (GeofenceNotification geofence : geofences) {
            boolean inRange = isInRange(geofence, currentLocation, inactiveGeofences.contains(geofence.getName()));

            if (inRange) {
                MatchUtils.classify(geofence, geofencesFar, geofencesNear, geofencesToFilter);
            }
        }

        // Apply-link geofences that left their exit range join the set to notify.
        geofencesFar.addAll(collectMatches(geofences, geofencesNear, currentLocation));

        geofencesFar.addAll(notifier.getNotifications(geofencesToFilter, false));
        // Tags that filterTags returns are removed after all additions, so they also drop out of
        // the added scheduler notifications.
        geofencesFar.removeAll(matchState.filterTags(geofencesFar, false));

        // Do not schedule notifications while the app level cooldown is active.
        boolean doNotNotify =
                CooldownChecker.isWithinCooldown(settings, clock, maxBatchAge);

        // The cooldown only suppresses an insert; with nothing to notify neither branch does
        // anything.
        if (!geofencesFar.isEmpty() && doNotNotify) {
            Logger.logDebug(context, "GeofenceMatching", "Not showing notifications, because of app level cooldown.");
        } else if (!geofencesFar.isEmpty()) {
            List<Rule> allGeofences = MatchUtils.sortByPriority(geofencesFar);
            notifier.insert(maxBatchAge, allGeofences);
        }
    }

    /**
     * Returns true when the current location is within the match range of the notification.
     * The distance is only calculated when the location is accurate enough or the geofence was matched before.
     *
     * @param notification    the geofence to check
     * @param currentLocation the current location
     * @param wasInGeofences  whether the geofence was matched before, which uses the exit match range
     * @return whether the location is in range
     */

    private boolean isInRange(GeofenceNotification notification, LocationWithAccuracy currentLocation, boolean wasInGeofences) {
        // Is current location accurate?
        boolean isAccurate =
                currentLocation.accuracy <= accurateRange
                        || currentLocation.accuracy < notification.getPriority() * 2;
        // A tenth of the radius, kept between 50 and 250
        double ignoreMarginRadius = Math.max(Math.min(notification.getPriority() / 10, 250), 50);


        // Example: priority 1000 gives a margin of 100 and an entry range of 1100, and the
        // distance is only measured if accuracy is at most 200 or below 2000.
        double maxEntryDistance = notification.getPriority() + ignoreMarginRadius;

        if (wasInGeofences) {
            // Exit range for priority 1000: accuracy 150 gives max(100, 0) and a range of 1100,
            // while accuracy 500 gives max(100, 500) and a range of 1500.
            double maxExitDistance = Math.max(ignoreMarginRadius, currentLocation.accuracy <= accurateRange ? 0 : currentLocation.accuracy);
            maxEntryDistance = notification.getPriority() + maxExitDistance;
        }

        // Previously matched geofences are measured even with a poor fix, so they can still be
        // kept in range or seen as left.
        if (isAccurate || wasInGeofences) {
            double distance = distanceTo(notification, currentLocation);
            if (wasInGeofences) {
                Logger.logDebug(context, "GeofenceMatching", "Distance to %s: %d (exit match range: %d)",
                        notification.getName(), (int) distance, (int)maxEntryDistance
                    );
            } else {
                Logger.logDebug(context, "GeofenceMatching", "Distance to %s: %d (match range: %d)",
                notification.getName(), (int)distance, (int)maxEntryDistance);
            }
            if (distance <= maxEntryDistance) {
                return true;
            }
        } else {
            Logger.logDebug(context, "GeofenceMatching", "Not calculating distance to %s since location is not accurate enough compared to the match range: %f (match range: %d)",
                notification.getName(), currentLocation.accuracy, notification.getPriority());
        }

        return false;
    }

    static double distanceTo(GeofenceNotification a, LocationWithAccuracy b) {
        // Static so the comparator in getCandidates can share it.
        return GeoUtils.distanceBetween(a.location, b);
    }

    @Override
    public final Collection<GeofenceNotification> getCandidates(final LocationWithAccuracy currentLocation) {
        Set<GeofenceNotification> geofences = geofenceStore.getBeacons(false);

        // The candidate limit defaults to 100 when unset.
        int accuracy = settings.getMaxGeofencesMonitored().getOrElse(100);

        // Above the limit only the nearest geofences are returned
        if (geofences.size() > accuracy) {
            // Example: 150 geofences with limit 100 are sorted by distance to the location on a
            // copy, and the first 100, the nearest, are returned as a sub-list view of that copy.
            List<GeofenceNotification> geofencesCopy = new ArrayList<GeofenceNotification>(geofences);

            Collections.sort(geofencesCopy, new Comparator<GeofenceNotification>() {
                @Override
                public final int compare(GeofenceNotification n1, GeofenceNotification n2) {
                    return Double.compare(distanceTo(n1, currentLocation), distanceTo(n2, currentLocation));
                }
            });

            return geofencesCopy.subList(0, accuracy);
        } else {
            // At or below the limit the store's set is returned as is, unsorted.
            return geofences;
        }
    }
}
