package com.telbero.android.lib.controller.logger.timing.event;

import com.telbero.android.lib.events.BaseEvent;
import com.telbero.android.lib.controller.logger.timing2.TimeLogTypes.TimeLogType;

/**
 * Represents an event holding time information of a certain, defined event.
 */
public final class TimeLogEvent extends BaseEvent
{
    /**
     * Contains the time in milliseconds.
     */
    public final long timeMillis;

    /**
     * Contains the type of the time-measured event.
     *
     * @see TimeLogType
     */
    public final TimeLogType type;

    /**
     * Constructor for initialising a new time event declaring the event's type and the measured
     * time.
     *
     * @param type Type of the time-event.
     * @param timeMillis Time of the event.
     *
     * @see TimeLogType
     */
    public TimeLogEvent(final TimeLogType type, final long timeMillis)
    {
        this.type = type;
        this.timeMillis = timeMillis;
    }
}
