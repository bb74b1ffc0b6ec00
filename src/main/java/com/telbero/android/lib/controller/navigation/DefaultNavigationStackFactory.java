package com.telbero.android.lib.controller.navigation;

import android.app.Activity;

import com.telbero.android.lib.controller.keyboard.KeyboardHandler;
import com.telbero.android.lib.controller.menubar.MenuBarManager;
import com.telbero.android.lib.controller.webview.WebViewRegistry;
import com.telbero.android.lib.controller.webview.preview.PreloadedWebViewProvider;
import com.telbero.android.lib.controller.webview.page.PageRouter;
import com.telbero.android.lib.view.custom.navigationstack.SGMainViewContainer;
import com.telbero.android.lib.view.custom.navigationstack.SGNavigationStackView;
import com.telbero.android.lib.view.custom.navigationstack.SGPageViewContainer;

/**
 * Create NavigationStack instances internally.
 */
public final class DefaultNavigationStackFactory implements NavigationStackFactory {

  private KeyboardHandler loader;
  private Activity activity;
  private TabParamsFactory paramsFactory;
  private PreloadedWebViewProvider webViewHandler;
  private WebViewRegistry webViewProvider;
  private PageRouter webViewFactory;
  private MenuBarManager menuBarHolder;

  /**
   * Create new factory.
   * @param activity the activity the stack views are created for
   * @param paramsFactory instance to process NavStack fragment transactions
   * @param loader passed to the created root containers
   * @param webViewHandler handler for preloading webview instances
   * @param webViewProvider provider for managed webview instances
   * @param webViewFactory passed to the created root containers
   * @param menuBarHolder instance of the menu bar holder
   */
  public DefaultNavigationStackFactory(Activity activity,
      TabParamsFactory paramsFactory, KeyboardHandler loader,
      PreloadedWebViewProvider webViewHandler, WebViewRegistry webViewProvider,
      PageRouter webViewFactory, MenuBarManager menuBarHolder) {
    this.activity = activity;
    this.paramsFactory = paramsFactory;
    this.loader = loader;
    this.webViewHandler = webViewHandler;
    this.webViewProvider = webViewProvider;
    this.webViewFactory = webViewFactory;
    this.menuBarHolder = menuBarHolder;
  }

  @Override
  public NavigationStackApi createStack(String stackName) {
    SGNavigationStackView stackView = new SGNavigationStackView(activity);

    NavigationStackApi stack = new NavigationStack(stackName, stackView, this, paramsFactory);
    return stack;
  }

  @Override
  public SGMainViewContainer createRootContainer() {
    SGMainViewContainer root =
        new SGPageViewContainer(activity, loader, webViewHandler, webViewProvider, webViewFactory,
            menuBarHolder);
    return root;
  }
}
