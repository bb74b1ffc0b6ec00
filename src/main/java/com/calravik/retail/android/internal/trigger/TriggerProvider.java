/*
 * Supplies the components of one location-trigger implementation. The event log, interval and
 * callbacks may be absent, and the other parts are returned directly.
 */
package com.calravik.retail.android.internal.trigger;

import java.util.Collection;

import com.calravik.retail.android.internal.IntentHandler;
import com.calravik.retail.android.internal.util.Optional;

/**
 * Interface for providing the parts for location trigger support.
 */
public interface TriggerProvider {

    Availability getFeatureCheck();

    Collection<IntentHandler> getDelegates();

    TriggerController getTriggerController();

    TriggerSource getTriggerSource();

    LocationTriggerHandler getLocationHandler();

    TriggerSubscriber getSubscriber();

    Optional<EventLog> getEventLog();

    Optional<Integer> getInterval();

    Optional<TriggerCallback> getCallbacks();
}
