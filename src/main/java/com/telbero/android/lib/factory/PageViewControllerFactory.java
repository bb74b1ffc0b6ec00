/*
 * Supplies a NavigationStackFactory, built as a DefaultNavigationStackFactory by WebViewModule2's
 * static helper, from seven dependencies. These are the activity, a TabParamsFactory, a
 * KeyboardHandler, a PreloadedWebViewProvider, a WebViewRegistry, a PageRouter and a
 * MenuBarManager. Each is fetched from its provider on every get() call, so each call produces a
 * new navigation stack factory. It takes no module object because the helper is static. Several of
 * its inputs have types that other factories in this package supply: TabParamsFactory,
 * KeyboardHandler and MenuBarManager.
 */
package com.telbero.android.lib.factory;

import android.app.Activity;
import com.telbero.android.lib.controller.keyboard.KeyboardHandler;
import com.telbero.android.lib.controller.menubar.MenuBarManager;
import com.telbero.android.lib.controller.navigation.NavigationStackFactory;
import com.telbero.android.lib.controller.navigation.TabParamsFactory;
import com.telbero.android.lib.controller.webview.WebViewRegistry;
import com.telbero.android.lib.controller.webview.preview.PreloadedWebViewProvider;
import com.telbero.android.lib.controller.webview.page.PageRouter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PageViewControllerFactory implements Factory<NavigationStackFactory> {
  private final Provider<Activity> activityProvider;

  private final Provider<TabParamsFactory> pageFactoryProvider;

  /**
   * Field names differ from their types. inputControllerProvider gives the KeyboardHandler,
   * webViewControllerProvider the WebViewRegistry, pageProvider the PageRouter and tabProvider the
   * MenuBarManager.
   */
  private final Provider<KeyboardHandler> inputControllerProvider;

  private final Provider<PreloadedWebViewProvider> webViewProvider;

  private final Provider<WebViewRegistry> webViewControllerProvider;

  private final Provider<PageRouter> pageProvider;

  private final Provider<MenuBarManager> tabProvider;

  @Override
  public NavigationStackFactory get() {
    // The seven providers are queried left to right in the helper's parameter order. One that
    // throws aborts the call before any navigation stack factory is built.
    NavigationStackFactory provided =
        WebViewModule2.createViewController(
            activityProvider.get(),
            pageFactoryProvider.get(),
            inputControllerProvider.get(),
            webViewProvider.get(),
            webViewControllerProvider.get(),
            pageProvider.get(),
            tabProvider.get());
    // The helper returns a new object, so this check does not trip with it as written. It enforces
    // the non-null contract for callers.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NavigationStackFactory> create(
      Provider<Activity> activityProvider,
      Provider<TabParamsFactory> pageFactoryProvider,
      Provider<KeyboardHandler> inputControllerProvider,
      Provider<PreloadedWebViewProvider> webViewProvider,
      Provider<WebViewRegistry> webViewControllerProvider,
      Provider<PageRouter> pageProvider,
      Provider<MenuBarManager> tabProvider) {
    return new PageViewControllerFactory(
        activityProvider,
        pageFactoryProvider,
        inputControllerProvider,
        webViewProvider,
        webViewControllerProvider,
        pageProvider,
        tabProvider);
  }

  private PageViewControllerFactory(
      Provider<Activity> activityProvider,
      Provider<TabParamsFactory> pageFactoryProvider,
      Provider<KeyboardHandler> inputControllerProvider,
      Provider<PreloadedWebViewProvider> webViewProvider,
      Provider<WebViewRegistry> webViewControllerProvider,
      Provider<PageRouter> pageProvider,
      Provider<MenuBarManager> tabProvider) {
    // Assertions run only when enabled. Otherwise a null provider is stored and raises
    // NullPointerException at the first get().
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert pageFactoryProvider != null;
    this.pageFactoryProvider = pageFactoryProvider;
    assert inputControllerProvider != null;
    this.inputControllerProvider = inputControllerProvider;
    assert webViewProvider != null;
    this.webViewProvider = webViewProvider;
    assert webViewControllerProvider != null;
    this.webViewControllerProvider = webViewControllerProvider;
    assert pageProvider != null;
    this.pageProvider = pageProvider;
    assert tabProvider != null;
    this.tabProvider = tabProvider;
  }
}
