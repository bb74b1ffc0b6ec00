/*
 * Supplies the shared setListener for trigger controllers, rejecting null and storing the observer
 * for subclasses.
 */
package com.calravik.retail.android.internal.trigger;

import com.calravik.retail.android.internal.util.Preconditions;

/**
 * Basic implementation of setListener.
 */
public abstract class BaseTriggerController implements TriggerController {
    /**
     * Null until setListener is called.
     */
    protected TriggerObserver listener;

    @Override public final void setListener(TriggerObserver listener) {
        Preconditions.requireNonNull(listener);
        this.listener = listener;
    }
}
