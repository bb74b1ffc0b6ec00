package com.telbero.android.lib.component;

/**
 * The application's event bus: components register for events and post them.
 */
public interface ApplicationComponents {
    /**
     * Registers a subscriber for the events its subscribe methods take.
     */
    void register(Object subscriber);

    /**
     * Unregisters a subscriber.
     */
    void unregister(Object subscriber);

    /**
     * Posts an event to every registered subscriber of its type.
     */
    void post(Object event);
}
