/*
 * Assembles an AppVersionHelper from four injected providers: the application Context, the
 * SharedPreferencesStore, the CacheEngine and the WebViewCookies wrapper. get() draws one value
 * from each provider in declaration order and passes them by position to the AppVersionHelper
 * constructor. Any change to that constructor's parameter order must be mirrored here. A new
 * helper is built on each call.
 */
package com.telbero.android.lib.di.core;

import android.content.Context;
import com.telbero.android.lib.controller.version.AppVersionHelper;
import com.telbero.android.lib.controller.cookie.WebViewCookies;
import com.telbero.android.lib.controller.ac.SharedPreferencesStore;
import com.telbero.android.lib.core.cache.CacheEngine;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextControllerFactory implements Factory<AppVersionHelper> {
  private final Provider<Context> contextProvider;
  private final Provider<SharedPreferencesStore> preferencesProvider;
  private final Provider<CacheEngine> cacheProvider;
  /**
   * Named loaderProvider, but it yields the WebViewCookies instance, which is the fourth
   * constructor argument.
   */
  private final Provider<WebViewCookies> loaderProvider;

  @Override
  public final AppVersionHelper get() {
    Context context = contextProvider.get();
    SharedPreferencesStore preferencesStore = preferencesProvider.get();
    CacheEngine cacheEngine = cacheProvider.get();
    WebViewCookies webViewCookies = loaderProvider.get();
    return Preconditions.checkNotNull(
        new AppVersionHelper(context, preferencesStore, cacheEngine, webViewCookies),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each provider is asserted non-null before it is stored; with assertions disabled, a null
   * provider is only noticed when get() dereferences it.
   */
  private ContextControllerFactory(Provider<Context> contextProvider, Provider<SharedPreferencesStore> preferencesProvider, Provider<CacheEngine> cacheProvider, Provider<WebViewCookies> loaderProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert loaderProvider != null;
    this.loaderProvider = loaderProvider;
  }

  public static Factory<AppVersionHelper> create(Provider<Context> contextProvider, Provider<SharedPreferencesStore> preferencesProvider, Provider<CacheEngine> cacheProvider, Provider<WebViewCookies> loaderProvider) {
    return new ContextControllerFactory(contextProvider, preferencesProvider, cacheProvider, loaderProvider);
  }
}
