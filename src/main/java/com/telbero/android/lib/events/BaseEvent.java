package com.telbero.android.lib.events;

/**
 * Base of the events that are posted on the application's event bus.
 */
public abstract class BaseEvent {
}
