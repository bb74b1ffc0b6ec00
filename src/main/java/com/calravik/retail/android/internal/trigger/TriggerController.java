package com.calravik.retail.android.internal.trigger;

/**
 * Interface for classes that control the trigger lifecycle.
 */
public interface TriggerController {
    void setEnabled(boolean enabled);

    void start();

    void stop();

    // Specify an observer for transition changes.
    void setListener(TriggerObserver listener);

    void setInterval(long intervalMillis);
}
