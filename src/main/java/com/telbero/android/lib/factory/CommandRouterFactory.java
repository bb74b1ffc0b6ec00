package com.telbero.android.lib.factory;

import android.content.Context;
import com.telbero.android.lib.controller.callbacks.NativeCommandHandler;
import com.telbero.android.lib.controller.session2.SessionStore;
import com.telbero.android.lib.controller.resource.ResourceMonitor;
import com.telbero.android.lib.core.cache.CacheEngine;
import com.telbero.android.lib.core.request.apiconnection.new_engine.advertising.AdvertisingIdProvider;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.RequestDispatcher;
import com.telbero.android.lib.core.request.apiconnection.new_engine.commands.ApiRequestSender;
import com.telbero.android.lib.core.request.apiconnection.new_engine.commands.CommandPlaceholder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * This is created by dagger. Do not edit!
 */
public final class CommandRouterFactory implements Factory<NativeCommandHandler> {
  private final Provider<RequestDispatcher> engineProvider;

  private final Provider<SessionStore> sessionProvider;

  private final Provider<CacheEngine> cacheProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ResourceMonitor> settingsProvider;

  @Override
  public final NativeCommandHandler get() {
    RequestDispatcher dispatcher = engineProvider.get();
    SessionStore sessionStore = sessionProvider.get();
    CacheEngine cacheEngine = cacheProvider.get();
    Context context = contextProvider.get();
    ResourceMonitor resourceMonitor = settingsProvider.get();
    AdvertisingIdProvider advertisingIdProvider = new AdvertisingIdProvider();
    CommandPlaceholder commandPlaceholder = new CommandPlaceholder();
    return Preconditions.checkNotNull(new ApiRequestSender(context, dispatcher, cacheEngine, sessionStore, advertisingIdProvider, commandPlaceholder, resourceMonitor), "Cannot return null from a non-@Nullable @Provides method");
  }

  private CommandRouterFactory(Provider<RequestDispatcher> engineProvider//
      , Provider<SessionStore> sessionProvider//
      , Provider<CacheEngine> cacheProvider//
      , Provider<Context> contextProvider//
      , Provider<ResourceMonitor> settingsProvider//
  ) {
    assert engineProvider != null;
    this.engineProvider = engineProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static Factory<NativeCommandHandler> create(Provider<RequestDispatcher> engineProvider//
      , Provider<SessionStore> sessionProvider//
      , Provider<CacheEngine> cacheProvider//
      , Provider<Context> contextProvider//
      , Provider<ResourceMonitor> settingsProvider//
  ) {
    return new CommandRouterFactory(engineProvider//
        , sessionProvider//
        , cacheProvider//
        , contextProvider//
        , settingsProvider//
    );
  }
}
