/*
 * Provides a WebViewCacheListener, implemented by WebViewCacheManager, built on the injected
 * WebViewRegistry with a new manager on each get().
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.ag.WebViewCacheListener;
import com.telbero.android.lib.controller.ag.WebViewCacheManager;
import com.telbero.android.lib.controller.webview.WebViewRegistry;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebViewControllerFactory2 implements Factory<WebViewCacheListener> {
  private final PlaceholderModule module;
  private final Provider<WebViewRegistry> webViewProvider;

  @Override
  public final WebViewCacheListener get() {
    WebViewRegistry webViewRegistry = webViewProvider.get();
    return Preconditions.checkNotNull(
        new WebViewCacheManager(webViewRegistry),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Both arguments are asserted non-null, which is only checked when Java assertions are enabled.
   */
  private WebViewControllerFactory2(PlaceholderModule module,
      Provider<WebViewRegistry> webViewProvider) {
    assert module != null;
    this.module = module;
    assert webViewProvider != null;
    this.webViewProvider = webViewProvider;
  }

  public static Factory<WebViewCacheListener> create(PlaceholderModule module,
      Provider<WebViewRegistry> webViewProvider) {
    return new WebViewControllerFactory2(module, webViewProvider);
  }
}
