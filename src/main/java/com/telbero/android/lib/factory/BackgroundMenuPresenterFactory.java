package com.telbero.android.lib.factory;

import android.app.Activity;
import com.telbero.android.lib.controller.webview.WebViewRegistry;
import com.telbero.android.lib.controller.webview.page.PageRouter;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerPresenter;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * This is created by dagger. Do not edit!
 */
public final class BackgroundMenuPresenterFactory implements Factory<DrawerWebViewManager> {
  private final BackgroundMenuModule module;

  private final Provider<DrawerPresenter> viewProvider;

  private final Provider<WebViewRegistry> webViewProvider;

  private final Provider<PageRouter> pluginProvider;

  private final Provider<Activity> activityProvider;

  @Override
  public final DrawerWebViewManager get() {
    DrawerWebViewManager result = BackgroundMenuModule.createDrawerPresenter(viewProvider.get(), webViewProvider.get(), pluginProvider.get(), activityProvider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  private BackgroundMenuPresenterFactory(BackgroundMenuModule module//
      , Provider<DrawerPresenter> viewProvider//
      , Provider<WebViewRegistry> webViewProvider//
      , Provider<PageRouter> pluginProvider//
      , Provider<Activity> activityProvider//
  ) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert webViewProvider != null;
    this.webViewProvider = webViewProvider;
    assert pluginProvider != null;
    this.pluginProvider = pluginProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public static Factory<DrawerWebViewManager> create(BackgroundMenuModule module//
      , Provider<DrawerPresenter> viewProvider//
      , Provider<WebViewRegistry> webViewProvider//
      , Provider<PageRouter> pluginProvider//
      , Provider<Activity> activityProvider//
  ) {
    return new BackgroundMenuPresenterFactory(module//
        , viewProvider//
        , webViewProvider//
        , pluginProvider//
        , activityProvider//
    );
  }
}
