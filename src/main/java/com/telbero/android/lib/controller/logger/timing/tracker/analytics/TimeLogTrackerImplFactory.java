/*
 * Creates a new TimeLogTrackerImpl on each get() call from the Answers instance the Provider
 * yields, so each tracker reads the tracking-disabled flag at the moment it is built.
 */
package com.telbero.android.lib.controller.logger.timing.tracker.analytics;

import com.crashlytics.android.answers.Answers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeLogTrackerImplFactory implements Factory
{
    private final Provider<Answers> provider;

    @Override
    public final Object get()
    {
        return new TimeLogTrackerImpl(provider.get());
    }

    private TimeLogTrackerImplFactory(final Provider<Answers> provider)
    {
        // This check is skipped when assertions are disabled.
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<TimeLogTrackerImpl> create(final Provider<Answers> provider)
    {
        return new TimeLogTrackerImplFactory(provider);
    }

}
