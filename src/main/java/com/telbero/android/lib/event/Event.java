package com.telbero.android.lib.event;

import com.telbero.android.lib.events.BaseEvent;

/**
 * Event that tells a change of the {@link ApplicationState}.
 */
public final class Event extends BaseEvent {
    public final ApplicationState state;

    public Event(final ApplicationState state) {
        this.state = state;
    }
}
