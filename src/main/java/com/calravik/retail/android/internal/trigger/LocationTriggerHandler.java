/*
 * Contract for an IntentHandler that takes trigger listeners and processes either a location
 * result with new and deleted geofence notifications, or a plain trigger.
 */
package com.calravik.retail.android.internal.trigger;

import java.util.List;

import com.calravik.retail.android.internal.IntentHandler;
import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.models.LocationWithAccuracy;
import com.calravik.retail.android.internal.models.GeofenceNotification;
import com.calravik.retail.android.internal.service.geofence.CompletionCallback;
import com.calravik.retail.android.internal.util.Optional;

public interface LocationTriggerHandler extends IntentHandler {
    void addListener(TriggerListener listener);

    /**
     * Every data input is Optional, so a call may omit the location or either list; a
     * ResultListener and a CompletionCallback come alongside.
     */
    void handleLocations(
            Optional<LocationWithAccuracy> location,
            Optional<List<GeofenceNotification>> notifications,
            Optional<List<GeofenceNotification>> deletedNotifications,
            ResultListener callback,
            CompletionCallback handler);

    void handleTrigger(ResultListener callback);
}
