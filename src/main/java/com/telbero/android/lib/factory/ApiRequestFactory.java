package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.ag.WebViewCacheListener;
import com.telbero.android.lib.controller.logger.serverlog.event.ServerLogEmitter;
import com.telbero.android.lib.controller.logger.timing.event.TimeLogEmitter;
import com.telbero.android.lib.controller.webview.event2.EventPipeline;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.RequestUtils;
import com.telbero.android.lib.util.SystemTimeProvider;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * This is created by dagger. Do not edit!
 */
public final class ApiRequestFactory implements Factory<RequestUtils> {
  private final Provider<EventPipeline> webViewProvider;

  private final Provider<WebViewCacheListener> accountProvider;

  private final Provider<TimeLogEmitter> loggerProvider;

  private final Provider<ServerLogEmitter> trackerProvider;

  @Override
  public final RequestUtils get() {
    Lazy<EventPipeline> eventPipeline = DoubleCheck.lazy(webViewProvider);
    WebViewCacheListener cacheListener = accountProvider.get();
    TimeLogEmitter timeLogEmitter = loggerProvider.get();
    ServerLogEmitter serverLogEmitter = trackerProvider.get();
    SystemTimeProvider timeProvider = new SystemTimeProvider();
    return Preconditions.checkNotNull(new RequestUtils(timeProvider, eventPipeline, cacheListener, timeLogEmitter, serverLogEmitter), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ApiRequestFactory(Provider<EventPipeline> webViewProvider//
      , Provider<WebViewCacheListener> accountProvider//
      , Provider<TimeLogEmitter> loggerProvider//
      , Provider<ServerLogEmitter> trackerProvider//
  ) {
    assert webViewProvider != null;
    this.webViewProvider = webViewProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static Factory<RequestUtils> create(Provider<EventPipeline> webViewProvider//
      , Provider<WebViewCacheListener> accountProvider//
      , Provider<TimeLogEmitter> loggerProvider//
      , Provider<ServerLogEmitter> trackerProvider//
  ) {
    return new ApiRequestFactory(webViewProvider//
        , accountProvider//
        , loggerProvider//
        , trackerProvider//
    );
  }
}
