/*
 * Supplies the TabControllerApi binding as a TabController. It is built from the FrameLayout
 * stored in a WebViewModule2 plus seven provided dependencies: an ActivityResultRegistry, the
 * activity, a KeyboardHandler, an EventBroadcaster, a NavigationStackFactory, a TabParamsFactory
 * and a MenuBarManager. The frame layout is read from the module at each get(), and every other
 * argument is fetched from its provider at that moment, so each call constructs a new controller.
 * Its inputs include the types that PageViewControllerFactory, PageFactoryProvider,
 * InputControllerFactory and LayerControllerFactory supply.
 */
package com.telbero.android.lib.factory;

import android.app.Activity;
import com.telbero.android.lib.controller.keyboard.KeyboardHandler;
import com.telbero.android.lib.controller.menubar.MenuBarManager;
import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.navigation.NavigationStackFactory;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.controller.navigation.TabControllerApi;
import com.telbero.android.lib.controller.navigation.TabParamsFactory;
import com.telbero.android.lib.controller.webview.events.EventBroadcaster;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewControllerFactory implements Factory<TabControllerApi> {
  private final WebViewModule2 module;

  /**
   * Field names differ from their types. settingsProvider gives the ActivityResultRegistry,
   * webViewControllerProvider the EventBroadcaster, pageViewProvider the NavigationStackFactory
   * and layerControllerProvider the MenuBarManager.
   */
  private final Provider<ActivityResultRegistry> settingsProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<KeyboardHandler> inputControllerProvider;

  private final Provider<EventBroadcaster> webViewControllerProvider;

  private final Provider<NavigationStackFactory> pageViewProvider;

  private final Provider<TabParamsFactory> pageFactoryProvider;

  private final Provider<MenuBarManager> layerControllerProvider;

  @Override
  public TabControllerApi get() {
    // module.frameLayout is passed as read, null included. The providers are then queried left to
    // right in the constructor's parameter order, and a throwing provider aborts before the
    // controller exists.
    TabControllerApi provided =
        new TabController(
            module.frameLayout,
            settingsProvider.get(),
            activityProvider.get(),
            inputControllerProvider.get(),
            webViewControllerProvider.get(),
            pageViewProvider.get(),
            pageFactoryProvider.get(),
            layerControllerProvider.get());
    // A new expression never yields null, so this check does not fail here. It keeps the non-null
    // contract shared with the other factories.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TabControllerApi> create(
      WebViewModule2 module,
      Provider<ActivityResultRegistry> settingsProvider,
      Provider<Activity> activityProvider,
      Provider<KeyboardHandler> inputControllerProvider,
      Provider<EventBroadcaster> webViewControllerProvider,
      Provider<NavigationStackFactory> pageViewProvider,
      Provider<TabParamsFactory> pageFactoryProvider,
      Provider<MenuBarManager> layerControllerProvider) {
    return new ViewControllerFactory(
        module,
        settingsProvider,
        activityProvider,
        inputControllerProvider,
        webViewControllerProvider,
        pageViewProvider,
        pageFactoryProvider,
        layerControllerProvider);
  }

  private ViewControllerFactory(
      WebViewModule2 module,
      Provider<ActivityResultRegistry> settingsProvider,
      Provider<Activity> activityProvider,
      Provider<KeyboardHandler> inputControllerProvider,
      Provider<EventBroadcaster> webViewControllerProvider,
      Provider<NavigationStackFactory> pageViewProvider,
      Provider<TabParamsFactory> pageFactoryProvider,
      Provider<MenuBarManager> layerControllerProvider) {
    // Assertions run only when enabled. Otherwise a null module or provider is stored, and get()
    // then throws NullPointerException on first use.
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert inputControllerProvider != null;
    this.inputControllerProvider = inputControllerProvider;
    assert webViewControllerProvider != null;
    this.webViewControllerProvider = webViewControllerProvider;
    assert pageViewProvider != null;
    this.pageViewProvider = pageViewProvider;
    assert pageFactoryProvider != null;
    this.pageFactoryProvider = pageFactoryProvider;
    assert layerControllerProvider != null;
    this.layerControllerProvider = layerControllerProvider;
  }
}
