package com.calravik.retail.android.internal.trigger;

import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.models.push.PushEvent;

/**
 * Interface for objects that can handle transition events.
 */
public interface TransitionHandler {
    void handleTransition(PushEvent event, ResultListener callback);
}
