package com.telbero.android.lib.controller.logger;

import com.telbero.android.lib.events.BaseEvent;

/**
 * Encapsulates a {@link LogEntry} for the event bus.
 *
 * Gets dispatched by the {@link Logger}.
 */
public final class LogEvent extends BaseEvent {
    public final LogEntry entry;

    public LogEvent( final LogEntry entry ) {
        this.entry = entry;
    }
}
