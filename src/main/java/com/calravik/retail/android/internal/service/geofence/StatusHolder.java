package com.calravik.retail.android.internal.service.geofence;

import com.calravik.retail.android.internal.ResultListener;

/**
 * Callback for notification events.
 */
public interface StatusHolder {
    /**
     * Called when a notification occurs.
     */
    void handleStatus(ResultListener taskClock);
}
