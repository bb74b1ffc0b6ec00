package com.telbero.android.lib.controller.logger.timing.handler;

import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.logger.timing2.TimeLogTypes.TimeLogType;
import com.telbero.android.lib.controller.logger.timing.tracker.TimeLogTracker;
import com.telbero.android.lib.controller.logger.timing.event.TimeLogEvent;
import com.telbero.android.lib.controller.logger.timing.TimeValue;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handler class to work on received {@link TimeLogEvent}.
 *
 * @see TimeLogType
 */
public final class TimeLogHandler implements TimeLogSubscriber
{
    /**
     * Class name used as a tag for debug and logging purpose.
     */
    private String logTag = this.getClass().getSimpleName();

    /**
     * Tracker for logging-request.
     */
    private TimeLogTracker tracker;

    /**
     * Map containing start-times of pending events.
     */
    private Map<TimeLogType, TimeValue> startTimes;
    
    /**
     * Constructor for a new TimeLogHandler.
     *
     * @param tracker an appropriate {@link TimeLogTracker} for the called requests or processes.
     */
    public TimeLogHandler(final TimeLogTracker tracker)
    {
        this.tracker = tracker;
        startTimes = new HashMap<>();
    }
    
    /**
     * Handler for an incoming {@link TimeLogEvent event}. It can decide, which kind of request this
     * was and process the time data by calling an appropriate method.
     *
     * @param event the incoming {@link TimeLogEvent}.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void handleIncomingTimeLog(final TimeLogEvent event)
    {
        final TimeLogType type = event.type;
        switch (type)
        {
        case SUCCESSFUL_API_REQUEST:
        case FAILED_API_REQUEST:
            final long timeMillis = event.timeMillis;
            final String requestInfo = type.name();
            
            tracker.trackRequest(requestInfo, timeMillis);
            break;
        case APP_START:
            final long eventTimeMillis = event.timeMillis;
            final TimeValue startTime = startTimes.remove(type);
            if (startTime == null)
            {
                final TimeValue time = new TimeValue(eventTimeMillis);
                startTimes.put(type, time);
            }
            else
            {
                final long duration = eventTimeMillis - startTime.timestamp;
                if (duration > 0)
                {
                    Logger.verbose(logTag, "Appstart time -> " + duration);
                    tracker.trackAppStart(duration);
                }
            }
            break;
        default:
            Logger.debug(logTag, "No matching fuction found for time log: " + type);
            break;
        }
    }

}
