/*
 * Contract for keeping GeofenceNotification records by string identifier: saving a list, enabling
 * or disabling one, reading one or a set filtered by its enabled flag, and several deletions that
 * return an int. Marking records for deletion and deleting the marked ones are separate calls, so
 * the two steps can run at different times.
 */
package com.calravik.retail.android.internal.services;

import com.calravik.retail.android.internal.models.LocationWithAccuracy;
import com.calravik.retail.android.internal.models.GeofenceNotification;
import com.calravik.retail.android.internal.util.Optional;

import java.util.List;
import java.util.Set;

public interface BeaconStore {
    void setBeaconEnabled(String identifier, boolean enabled);

    int deleteAllButExitNotifications();

    /**
     * The distance comes back as an Optional, so a caller must handle the empty case.
     */
    Optional<Double> getDistance(LocationWithAccuracy location);

    void saveBeacons(List<GeofenceNotification> beacons);

    Set<GeofenceNotification> getBeacons(boolean enabled);

    int markDeleteAfterMatch(String identifier);

    int deleteMarkedNotifications();

    int deleteNotification(String identifier);

    Optional<GeofenceNotification> getBeacon(String identifier);
}
