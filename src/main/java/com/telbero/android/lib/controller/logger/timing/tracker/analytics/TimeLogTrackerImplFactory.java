package com.telbero.android.lib.controller.logger.timing.tracker.analytics;

import com.b.a.a.a_2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeLogTrackerImplFactory implements Factory
{
    private final Provider<a_2> provider;

    @Override
    public final Object get()
    {
        return new TimeLogTrackerImpl(provider.get());
    }

    private TimeLogTrackerImplFactory(final Provider<a_2> provider)
    {
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<TimeLogTrackerImpl> create(final Provider<a_2> provider)
    {
        return new TimeLogTrackerImplFactory(provider);
    }

}
