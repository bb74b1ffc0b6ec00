/*
 * Single-method target that AbstractSlcTrigger calls to fire a trigger.
 */
package com.calravik.retail.android.internal.trigger;

import com.calravik.retail.android.internal.ResultListener;

public interface TriggerHandler {
    void dispatch(ResultListener callback);
}
