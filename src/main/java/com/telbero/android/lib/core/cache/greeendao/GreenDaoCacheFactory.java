/*
 * Serves as the Dagger factory for the cache. Each get() resolves the three providers at that
 * moment and builds a new GreenDaoCache. That constructor opens the database and replaces the
 * shared static session, so every call repeats that work. Instances come only from create, because
 * the constructor is private.
 */
package com.telbero.android.lib.core.cache.greeendao;

import android.content.Context;

import com.telbero.android.lib.controller.ac.SharedPreferencesStore;
import com.telbero.android.lib.controller.reporting.navigation.PageBridge;

import dagger.internal.Factory;

/**
 * Factory implementation for Dagger injection.
 */
public final class GreenDaoCacheFactory implements Factory<GreenDaoCache> {
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<SharedPreferencesStore> connectionStateProvider;
    private final javax.inject.Provider<PageBridge> trackerProvider;

    @Override
    public final GreenDaoCache get() {
        // Nothing is cached here, so two calls give two separate caches that share the static
        // session set by the later one.
        return new GreenDaoCache(contextProvider.get(), connectionStateProvider.get(), trackerProvider.get());
    }

    private GreenDaoCacheFactory(javax.inject.Provider<Context> contextProvider,
                                 javax.inject.Provider<SharedPreferencesStore> connectionStateProvider,
                                 javax.inject.Provider<PageBridge> trackerProvider) {
        // The asserts run only with assertions enabled. Otherwise a null provider is accepted and
        // fails later when get() dereferences it.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert connectionStateProvider != null;
        this.connectionStateProvider = connectionStateProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    public static Factory<GreenDaoCache> create(javax.inject.Provider<Context> contextProvider,
                                          javax.inject.Provider<SharedPreferencesStore> connectionStateProvider,
                                          javax.inject.Provider<PageBridge> trackerProvider) {
        return new GreenDaoCacheFactory(contextProvider, connectionStateProvider, trackerProvider);
    }
}
