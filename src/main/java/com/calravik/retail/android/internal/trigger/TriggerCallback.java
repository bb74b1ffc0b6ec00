package com.calravik.retail.android.internal.trigger;

import java.util.List;
import java.util.UUID;

import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.beacons.RegionChangeListener;

/**
 * Interface for services that need to respond to a number of different events indicating a
 * possible change in the user's location.
 */
public interface TriggerCallback {
    /**
     * A trigger for specific trigger ids.
     */
    void onTriggerIds(List<UUID> triggerIds, ResultListener callback);

    /**
     * A general trigger.
     */
    void onTrigger(ResultListener callback);

    /**
     * A region change event occurred.
     */
    void onEvent(RegionChangeListener geofence);
}
