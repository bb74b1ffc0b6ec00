package com.telbero.android.lib.core.cache.greeendao;

import android.content.Context;

import com.telbero.android.lib.controller.ac.SharedPreferencesStore;
import com.telbero.android.lib.controller.reporting.navigation.PageBridge;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory implementation for Dagger injection.
 */
public final class GreenDaoCacheFactory implements Factory<GreenDaoCache> {
    private final Provider<Context> contextProvider;
    private final Provider<SharedPreferencesStore> connectionStateProvider;
    private final Provider<PageBridge> trackerProvider;

    @Override
    public final GreenDaoCache get() {
        return new GreenDaoCache(contextProvider.get(), connectionStateProvider.get(), trackerProvider.get());
    }

    private GreenDaoCacheFactory(Provider<Context> contextProvider,
                                 Provider<SharedPreferencesStore> connectionStateProvider,
                                 Provider<PageBridge> trackerProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert connectionStateProvider != null;
        this.connectionStateProvider = connectionStateProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    public static Factory<GreenDaoCache> create(Provider<Context> contextProvider,
                                          Provider<SharedPreferencesStore> connectionStateProvider,
                                          Provider<PageBridge> trackerProvider) {
        return new GreenDaoCacheFactory(contextProvider, connectionStateProvider, trackerProvider);
    }
}
