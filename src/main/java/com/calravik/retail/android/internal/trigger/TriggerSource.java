package com.calravik.retail.android.internal.trigger;

import com.calravik.retail.android.internal.ResultListener;

/**
 * Interface indicating an object that can control a source of triggers.
 */
public interface TriggerSource {
    void trigger(ResultListener callback);
    void triggerWithCode(int seq, ResultListener callback);
    void setHandler(TriggerHandler handler);
}
