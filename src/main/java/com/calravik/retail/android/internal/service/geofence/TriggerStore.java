package com.calravik.retail.android.internal.service.geofence;

import com.calravik.retail.android.internal.models.LocationWithAccuracy;
import com.calravik.retail.android.internal.models.GeofenceNotification;

import java.util.Collection;

/**
 * Class that keeps track of locations.
 */
public interface TriggerStore {

    /**
     * Find the triggers which satisfy the given criteria.
     *
     * @param location
     *            The location where the user currently is.
     * @return The matching notifications
     */
    Collection<GeofenceNotification> getCandidates(LocationWithAccuracy location);

    /**
     * Stores the given location.
     *
     * @param location
     *            The location to add to the database.
     */
    void matchLocation(LocationWithAccuracy location);

    /**
     * Resets the location store.
     */
    void reset();

}
