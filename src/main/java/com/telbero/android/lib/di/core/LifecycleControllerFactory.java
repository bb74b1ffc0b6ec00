/*
 * Provides an HttpClientProvider configured with an injected OkHttp CookieJar.
 */
package com.telbero.android.lib.di.core;

import com.telbero.android.lib.controller.http.HttpClientProvider;
import okhttp3.CookieJar;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LifecycleControllerFactory implements Factory<HttpClientProvider> {
  private final Provider<CookieJar> cookieStoreProvider;

  @Override
  public final HttpClientProvider get() {
    CookieJar cookieJar = cookieStoreProvider.get();
    return Preconditions.checkNotNull(
        new HttpClientProvider(cookieJar),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private LifecycleControllerFactory(Provider<CookieJar> cookieStoreProvider) {
    assert cookieStoreProvider != null;
    this.cookieStoreProvider = cookieStoreProvider;
  }

  public static Factory<HttpClientProvider> create(Provider<CookieJar> cookieStoreProvider) {
    return new LifecycleControllerFactory(cookieStoreProvider);
  }
}
