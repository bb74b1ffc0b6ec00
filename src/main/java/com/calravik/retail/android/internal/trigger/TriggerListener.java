package com.calravik.retail.android.internal.trigger;

import com.calravik.retail.android.internal.ResultListener;

/**
 * Interface for objects that run when a trigger fires.
 */
public interface TriggerListener {
    void onTrigger(ResultListener callback);
}
