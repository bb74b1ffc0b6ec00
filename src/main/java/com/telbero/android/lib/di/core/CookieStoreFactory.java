/*
 * Wraps the injected WebView CookieManager in a WebViewCookies object for the graph.
 */
package com.telbero.android.lib.di.core;

import android.webkit.CookieManager;
import com.telbero.android.lib.controller.cookie.WebViewCookies;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CookieStoreFactory implements Factory<WebViewCookies> {
  private final Provider<CookieManager> cookieManagerProvider;

  @Override
  public final WebViewCookies get() {
    CookieManager cookieManager = cookieManagerProvider.get();
    return Preconditions.checkNotNull(
        new WebViewCookies(cookieManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private CookieStoreFactory(Provider<CookieManager> cookieManagerProvider) {
    assert cookieManagerProvider != null;
    this.cookieManagerProvider = cookieManagerProvider;
  }

  public static Factory<WebViewCookies> create(Provider<CookieManager> cookieManagerProvider) {
    return new CookieStoreFactory(cookieManagerProvider);
  }
}
