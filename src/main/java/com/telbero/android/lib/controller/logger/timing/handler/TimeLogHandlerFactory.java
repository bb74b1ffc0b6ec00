/*
 * Builds a new TimeLogHandler for each get() call, passing in the tracker that its Provider
 * returns at that moment. The private constructor means instances come only from create.
 */
package com.telbero.android.lib.controller.logger.timing.handler;

import com.telbero.android.lib.controller.logger.timing.tracker.TimeLogTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeLogHandlerFactory implements Factory
{
    private final Provider<TimeLogTracker> trackerProvider;

    @Override
    public final Object get()
    {
        return new TimeLogHandler(trackerProvider.get());
    }

    private TimeLogHandlerFactory(final Provider<TimeLogTracker> trackerProvider)
    {
        // This check runs only when assertions are enabled; otherwise a null provider surfaces at
        // the first get() call.
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    public static Factory<TimeLogHandler> create(final Provider<TimeLogTracker> trackerProvider)
    {
        return new TimeLogHandlerFactory(trackerProvider);
    }

}
