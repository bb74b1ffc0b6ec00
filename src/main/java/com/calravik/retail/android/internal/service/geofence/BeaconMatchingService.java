/*
 * Turns beacon enter and exit reports into a priority-sorted list of rules handed to the
 * NotificationScheduler. onDataChanged walks every stored beacon region. Regions hit by an entered
 * beacon are classified by MatchUtils into immediate, pending and connect sets, and regions hit
 * only by an exited beacon are collected apart. findPendingMatches adds exited app-link rules
 * whose tags were stored but not matched again, and marks the pending tags active. The scheduler
 * reduces connect matches to the active ones, and the tags the notification store filters out are
 * dropped. Unless the app-level cooldown is running, the rest is sorted and inserted with the max
 * batch age.
 */
package com.calravik.retail.android.internal.service.geofence;

import android.content.Context;

import com.calravik.retail.android.internal.models.Beacon;
import com.calravik.retail.android.internal.models.IBeacon;
import com.calravik.retail.android.internal.models.Rule;
import com.calravik.retail.android.internal.services2.NotificationDispatcher;
import com.calravik.retail.android.internal.services2.NotificationScheduler;
import com.calravik.retail.android.internal.services.Clock;
import com.calravik.retail.android.internal.services.DatabaseStore;
import com.calravik.retail.android.internal.services.GeofenceStore;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.MatchUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Matches entered and exited beacons against the stored beacon regions.
 */
public final class BeaconMatchingService implements NotificationDispatcher {
    private static final String LOG_TAG = "BasicMatchingService";

    private final Context context;
    private final GeofenceStore beaconRepository;
    private final DatabaseStore notificationStore;
    private final NotificationScheduler notificationDispatcher;
    private final Settings preferences;
    private final Clock clock;

    public BeaconMatchingService(GeofenceStore beaconRepository, DatabaseStore notificationStore, Clock clock, Settings preferences, NotificationScheduler notificationDispatcher, Context context) {
        this.beaconRepository = beaconRepository;
        this.notificationStore = notificationStore;
        this.clock = clock;
        this.context = context;
        this.preferences = preferences;
        this.notificationDispatcher = notificationDispatcher;
    }

    /**
     * Marks the tags of the given matches as active and collects the exited rules
     * whose stored tags are not among these matches.
     *
     * @param beaconMatches Pending matches of the entered beacons.
     * @param beaconExits   Rules of the exited beacons.
     * @return The exited rules whose tags were stored but not matched now.
     */
    private List<Rule> findPendingMatches(Set<? extends Rule> beaconMatches, Set<? extends Rule> beaconExits) {
        // The tags are copied into a new set so that the removals below do not change the store's
        // own collection.
        Set<String> unmatched = new HashSet<>(notificationStore.getTags(true));

        Set<String> matchedIds = new HashSet<>();

        for (Rule m : beaconMatches) {
            // A stored tag that is matched again stops counting as unmatched. Its name is also
            // gathered so that it can be marked active below.
            unmatched.remove(m.getName());
            matchedIds.add(m.getName());
        }

        // The matches are collected first and the store is updated afterwards.
        List<Rule> pendingEnteredMatches = new ArrayList<>();

        // Each remaining stored tag is checked against every exit rule, so the cost is unmatched
        // times exits. Only app-link rules are kept, and two exit rules with the same name are
        // both added.
        for (String mac : unmatched) {
            for (Rule m : beaconExits) {
                if (m.getName().equals(mac) && m.isApplink()) {
                    pendingEnteredMatches.add(m);
                }
            }
        }

        // matchedIds may hold names that were not stored before. They go to the store with true,
        // as the other calls on the store in this file do.
        notificationStore.setTagsActive(matchedIds, true);

        return pendingEnteredMatches;
    }

    @Override
    public void onDataChanged(Collection<IBeacon> entered, Collection<IBeacon> exited) {
        // An absent max batch age becomes 0. Downstream, insert only stops after its first direct
        // send when this value is positive.
        final int maxBatchAgeSeconds = preferences.getMaxBatchAge().getOrElse(0);

        Logger.logDebug(context, LOG_TAG, "Found %d beacons entered, %s exited", entered.size(), exited.size());

        Logger.logDebug(context, LOG_TAG, "Checking for beacon matches.");

        Set<Beacon> beaconRegions = this.beaconRepository.getAllRegions();

        Set<Rule> immediateMatches = new HashSet<>();

        HashSet<Rule> pendingMatches = new HashSet<>();

        HashSet<Rule> connectMatches = new HashSet<>();

        // Holds the Beacon regions matched only by an exited beacon. findPendingMatches takes it
        // as its set of exit rules.
        Set beaconExit = new HashSet<>();

        // First, we check for matches in the beacons.
        //
        for (Beacon beacon : beaconRegions) {
            // Because of the else-if, a region matching both an entered and an exited beacon
            // counts only as entered.
            if (containsBeacon(beacon, entered)) {
                MatchUtils.classify(beacon, immediateMatches, pendingMatches, connectMatches);
            } else if (containsBeacon(beacon, exited)) {
                beaconExit.add(beacon);
            }
        }

        // After the beacon matching, we check for pending notifications.
        //
        List<Rule> pendingEnteredMatches = findPendingMatches(pendingMatches, beaconExit);

        // Exited app-link rules join the immediate matches. Since this is a Set, a rule already
        // present is not added twice.
        immediateMatches.addAll(pendingEnteredMatches);

        // getNotifications updates the active states of the connect matches with addNewTags true
        // and returns only those whose tag is then active.
        immediateMatches.addAll(notificationDispatcher.getNotifications(connectMatches, true));

        // Drop the matches the notification store filters out
        immediateMatches.removeAll(notificationStore.filterTags(immediateMatches, true));

        // Nothing is sent while the app level cooldown is in effect
        boolean inCooldown = CooldownChecker.isWithinCooldown(preferences, clock, maxBatchAgeSeconds);

        // When the set is empty nothing happens either way. When it is not empty and the cooldown
        // is running, the matches are only logged and then dropped.
        if (!immediateMatches.isEmpty() && inCooldown) {
            Logger.logDebug(context, LOG_TAG, "Not showing notifications, because of app level cooldown.");
        } else if (!immediateMatches.isEmpty()) {
            final List<Rule> list;
            // The set has no order, so the priority sort fixes the order in which insert tries
            // each rule.
            list = MatchUtils.sortByPriority(immediateMatches);
            notificationDispatcher.insert(maxBatchAgeSeconds, list);
        }
    }

    /**
     * Check whether the beacon is to be found in a list of {@link IBeacon}.
     *
     * @return true if the beacon is to be found in the list, false otherwise.
     */
    private static boolean containsBeacon(Beacon beacon, Collection<IBeacon> beacons) {
        // The major id must be equal, and a region with no minor id acts as a wildcard. A region
        // with major 5 and no minor matches entries 5/1 and 5/2, while a region 5/3 matches only
        // 5/3. An empty collection gives false.
        for (IBeacon entry : beacons) {
            int major = entry.majorId;
            int minor = entry.minorId;

            if (beacon.majorId == major &&
                    (beacon.minorId.isEmpty() || beacon.minorId.get() == minor)) {
                return true;
            }
        }

        return false;
    }
}
