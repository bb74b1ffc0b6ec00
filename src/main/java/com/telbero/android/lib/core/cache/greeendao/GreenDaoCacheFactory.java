package com.telbero.android.lib.core.cache.greeendao;

import android.content.Context;

import com.telbero.android.lib.controller.ac.SharedPreferencesStore;
import com.telbero.android.lib.controller.reporting.navigation.PageBridge;

import dagger.a.d;

/**
 * Factory implementation for Dagger injection.
 */
public final class GreenDaoCacheFactory implements d<GreenDaoCache> {
    private final javax.a.a_2<Context> contextProvider;
    private final javax.a.a_2<SharedPreferencesStore> connectionStateProvider;
    private final javax.a.a_2<PageBridge> trackerProvider;

    @Override
    public final GreenDaoCache get() {
        return new GreenDaoCache(contextProvider.get(), connectionStateProvider.get(), trackerProvider.get());
    }

    private GreenDaoCacheFactory(javax.a.a_2<Context> contextProvider,
                                 javax.a.a_2<SharedPreferencesStore> connectionStateProvider,
                                 javax.a.a_2<PageBridge> trackerProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert connectionStateProvider != null;
        this.connectionStateProvider = connectionStateProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    public static d<GreenDaoCache> create(javax.a.a_2<Context> contextProvider,
                                          javax.a.a_2<SharedPreferencesStore> connectionStateProvider,
                                          javax.a.a_2<PageBridge> trackerProvider) {
        return new GreenDaoCacheFactory(contextProvider, connectionStateProvider, trackerProvider);
    }
}
