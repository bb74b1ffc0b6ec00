/*
 * Holds the FrameLayout and ViewGroup handed in by its creator and offers static helpers that
 * build the default navigation stack factory, tab params factory and activity holder.
 * ViewControllerFactory reads frameLayout and LayerControllerFactory reads viewGroup from an
 * instance. PageViewControllerFactory, PageFactoryProvider and ActivityControllerFactory2 call the
 * static helpers, so only the two view fields need a module object.
 */
package com.telbero.android.lib.factory;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.telbero.android.lib.controller.keyboard.KeyboardHandler;
import com.telbero.android.lib.controller.menubar.ActivityHolder;
import com.telbero.android.lib.controller.menubar.MenuBarManager;
import com.telbero.android.lib.controller.navigation.DefaultNavigationStackFactory;
import com.telbero.android.lib.controller.navigation.DefaultTabParamsFactory;
import com.telbero.android.lib.controller.navigation.NavigationStackFactory;
import com.telbero.android.lib.controller.navigation.TabParamsFactory;
import com.telbero.android.lib.controller.webview.WebViewRegistry;
import com.telbero.android.lib.controller.webview.preview.PreloadedWebViewProvider;
import com.telbero.android.lib.controller.webview.page.PageRouter;

public class WebViewModule2 {

  /**
   * Package-visible and not final, so factories in this package read them directly and see any
   * reassignment.
   */
  FrameLayout frameLayout;
  ViewGroup viewGroup;

  public WebViewModule2(FrameLayout frameLayout, ViewGroup viewGroup) {
    this.frameLayout = frameLayout;
    this.viewGroup = viewGroup;
  }

  /**
   * Returns the concrete DefaultNavigationStackFactory under its interface, forwarding all seven
   * arguments unchanged and in the same order.
   */
  static NavigationStackFactory createViewController(
      Activity activity,
      TabParamsFactory factory,
      KeyboardHandler controller,
      PreloadedWebViewProvider webViewProvider,
      WebViewRegistry webViewController,
      PageRouter router,
      MenuBarManager tabController) {
    return new DefaultNavigationStackFactory(
        activity,
        factory,
        controller,
        webViewProvider,
        webViewController,
        router,
        tabController);
  }

  /**
   * Takes no inputs and returns a new instance on each call.
   */
  static TabParamsFactory createPageFactory() {
    return new DefaultTabParamsFactory();
  }

  /**
   * Wraps the given activity in a new holder; no null check on the activity happens here.
   */
  static ActivityHolder createActivityController(Activity activity) {
    return new ActivityHolder(activity);
  }
}
