package com.telbero.android.lib.controller.logger.timing.tracker.analytics;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.logger.timing.tracker.TimeLogTracker;
import com.telbero.android.lib.util.AppConfig;

/**
 * Logging class that tracks timings for application start or requests.
 */
public final class TimeLogTrackerImpl implements TimeLogTracker
{
    /**
     * Class name used as a tag for debug and logging purpose.
     */
    private String logTag = this.getClass().getSimpleName();

    /**
     * Analytics.
     */
    private final Answers analytics;

    /**
     * Flag switching tracking on or off.
     */
    private final boolean enabled;

    /**
     * Constructor creating new time-log tracker.
     *
     * @param analytics Application analytics.
     */
    public TimeLogTrackerImpl(final Answers analytics)
    {
        this.analytics = analytics;
        this.enabled = !AppConfig.trackingDisabled;
    }

    @Override
    public final void trackAppStart(final long duration)
    {
        if (enabled)
        {
            final CustomEvent builder = new CustomEvent("appStart");
            builder.putCustomAttribute("duration", Long.valueOf(duration));
            Logger.verbose(logTag, "log app start time", true);
            analytics.logCustom(builder);
        }
    }

    @Override
    public final void trackRequest(final String requestInfo, final long duration)
    {
        if (enabled)
        {
            final CustomEvent builder = new CustomEvent(requestInfo);
            builder.putCustomAttribute("requestTime", Long.valueOf(duration));
            Logger.debug(logTag, "log api request for '" + requestInfo + "' time: " + duration);
            analytics.logCustom(builder);
        }
    }

}
