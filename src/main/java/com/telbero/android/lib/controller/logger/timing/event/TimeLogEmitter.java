package com.telbero.android.lib.controller.logger.timing.event;

import com.telbero.android.lib.component.ApplicationComponents;
import com.telbero.android.lib.controller.logger.timing2.TimeLogTypes.TimeLogType;

/**
 * Starting event emitter for logging the time of any request or event.
 */
public final class TimeLogEmitter
{

    /**
     * Instance of the application bus.
     */
    private ApplicationComponents bus;

    /**
     * Constructor for initialising the time-logger emitter class.
     *
     * @param bus Shared application bus.
     */
    public TimeLogEmitter(final ApplicationComponents bus)
    {
        this.bus = bus;
    }

    /**
     * Emits the app-start event with the current device time.
     */
    public final void logAppStart()
    {
        final long timeMillis = System.currentTimeMillis();
        emit(TimeLogType.APP_START, timeMillis);
    }

    /**
     * Emits a new {@link TimeLogEvent} with time and {@link TimeLogType}.
     */
    public final void emit(final TimeLogType logType, final long timeMillis)
    {
        final TimeLogEvent timeEvent = new TimeLogEvent(logType, timeMillis);
        bus.post(timeEvent);
    }

}
