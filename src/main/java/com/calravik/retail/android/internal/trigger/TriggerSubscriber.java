package com.calravik.retail.android.internal.trigger;

public interface TriggerSubscriber {
    /**
     * Subscribes the passed callback for a location.
     */
    void subscribe(LocationCallback2 callback);
}
