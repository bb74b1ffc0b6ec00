/*
 * Backs the app's bus interface with a private EventBus instance, separate from the default one.
 */
package com.telbero.android.lib.component;

import org.greenrobot.eventbus.EventBus;

/**
 * {@link ApplicationComponents} on an own greenrobot {@link EventBus}.
 */
public final class ApplicationComponentsImpl implements ApplicationComponents {
    /**
     * Events with no subscriber are dropped silently: no log line and no NoSubscriberEvent.
     */
    private final EventBus bus = EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();

    @Override
    public void register(final Object subscriber) {
        // EventBus rejects a second registration, so repeated register calls do nothing.
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    @Override
    public void unregister(final Object subscriber) {
        bus.unregister(subscriber);
    }

    @Override
    public void post(final Object event) {
        bus.post(event);
    }
}
