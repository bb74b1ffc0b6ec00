package com.calravik.retail.android.internal.service.geofence;

/**
 * Callback with a single refresh action.
 */
public interface CompletionCallback {
    /**
     *  Performs the refresh.
     */
    void onDone();
}
