package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.webview.WebViewRegistry;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerPresenter;
import com.telbero.android.lib.view.custom.backgroundmenu.drawer.DrawerPresenterImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * This is created by dagger. Do not edit!
 */
public final class BackgroundMenuViewFactory implements Factory<DrawerPresenter> {
  private final BackgroundMenuModule module;

  private final Provider<WebViewRegistry> webViewProvider;

  @Override
  public final DrawerPresenter get() {
    BackgroundMenuModule module = this.module;
    WebViewRegistry webViewRegistry = webViewProvider.get();
    DrawerPresenter result = new DrawerPresenterImpl(webViewRegistry);
    // link the module's view and the new presenter to each other
    module.view.setPresenter(result);
    result.setDrawerView(module.view);
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  private BackgroundMenuViewFactory(BackgroundMenuModule module//
      , Provider<WebViewRegistry> webViewProvider//
  ) {
    assert module != null;
    this.module = module;
    assert webViewProvider != null;
    this.webViewProvider = webViewProvider;
  }

  public static Factory<DrawerPresenter> create(BackgroundMenuModule module//
      , Provider<WebViewRegistry> webViewProvider//
  ) {
    return new BackgroundMenuViewFactory(module//
        , webViewProvider//
    );
  }
}
