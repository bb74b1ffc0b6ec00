/*
 * Contract that accepts location updates with accuracy and reports activity, tracking state and a
 * travel distance.
 */
package com.calravik.retail.android.internal.services;

import com.calravik.retail.android.internal.models.LocationWithAccuracy;

public interface LocationTracker {
    boolean isActive();

    boolean isTracking();

    void updateLocation(LocationWithAccuracy locationWithAccuracy);

    double getTravelDistance();
}
