/*
 * Provides OkHttp's CookieJar as a PersistentCookieJar built on the Android WebView CookieManager.
 */
package com.telbero.android.lib.di.core;

import android.webkit.CookieManager;
import com.telbero.android.lib.controller.cookie.PersistentCookieJar;
import okhttp3.CookieJar;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CookieControllerFactory implements Factory<CookieJar> {
  private final Provider<CookieManager> cookieManagerProvider;

  @Override
  public final CookieJar get() {
    CookieManager manager = cookieManagerProvider.get();
    return Preconditions.checkNotNull(
        new PersistentCookieJar(manager),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private CookieControllerFactory(Provider<CookieManager> cookieManagerProvider) {
    assert cookieManagerProvider != null;
    this.cookieManagerProvider = cookieManagerProvider;
  }

  public static Factory<CookieJar> create(Provider<CookieManager> cookieManagerProvider) {
    return new CookieControllerFactory(cookieManagerProvider);
  }
}
