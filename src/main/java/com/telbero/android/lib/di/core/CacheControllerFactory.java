/*
 * Creates SessionStore instances for the graph from a CacheEngine provider and a CrashLogSink
 * provider. Every get() pulls one value from each provider, cache first, and wraps them in a new
 * SessionStore.
 */
package com.telbero.android.lib.di.core;

import com.telbero.android.lib.controller.crashlog.CrashLogSink;
import com.telbero.android.lib.controller.session2.SessionStore;
import com.telbero.android.lib.core.cache.CacheEngine;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CacheControllerFactory implements Factory<SessionStore> {
  private final Provider<CacheEngine> cacheProvider;
  private final Provider<CrashLogSink> controllerProvider;

  @Override
  public final SessionStore get() {
    CacheEngine cacheEngine = cacheProvider.get();
    CrashLogSink crashLogSink = controllerProvider.get();
    return Preconditions.checkNotNull(
        new SessionStore(cacheEngine, crashLogSink),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The asserts reject null providers only when Java assertions are enabled; otherwise a null
   * shows up later in get().
   */
  private CacheControllerFactory(Provider<CacheEngine> cacheProvider, Provider<CrashLogSink> controllerProvider) {
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert controllerProvider != null;
    this.controllerProvider = controllerProvider;
  }

  public static Factory<SessionStore> create(Provider<CacheEngine> cacheProvider, Provider<CrashLogSink> controllerProvider) {
    return new CacheControllerFactory(cacheProvider, controllerProvider);
  }
}
