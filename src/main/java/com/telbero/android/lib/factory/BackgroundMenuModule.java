/*
 * Supplies the background menu wiring: it keeps the menu view that BackgroundMenuViewFactory links
 * to each new presenter, builds the drawer manager for BackgroundMenuPresenterFactory, and lets
 * BackgroundMenuControllerFactory reuse that manager as the menu controller.
 */
package com.telbero.android.lib.factory;

import android.app.Activity;
import com.telbero.android.lib.controller.session.IntroSliderCallback;
import com.telbero.android.lib.controller.webview.WebViewRegistry;
import com.telbero.android.lib.controller.webview.page.PageRouter;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerPresenter;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.MenuView;
import com.telbero.android.lib.view.custom.backgroundmenu.drawer.DrawerWebViewManagerImpl;

public class BackgroundMenuModule {


  MenuView view;
  public BackgroundMenuModule(MenuView view) {
    this.view = view;
  }

  static DrawerWebViewManager createDrawerPresenter(DrawerPresenter view, WebViewRegistry webViewStore, PageRouter plugin, Activity activity) {
    return new DrawerWebViewManagerImpl(view, webViewStore, plugin, activity);
  }


  /**
   * Returns the same object, widened to IntroSliderCallback, so no second instance is built.
   */
  static IntroSliderCallback asMenuController(DrawerWebViewManager presenter) {
    return presenter;
  }
}
