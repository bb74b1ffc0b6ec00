/*
 * Populates the dependency fields of an SGCommandHandler_1_2, the same six fields the 1.1 injector
 * sets. The 1.2 handler's own deep-link commands reach their controller through AppServices rather
 * than through an injected field. Providers are stored at construction, and their values are
 * pulled only when injectMembers runs.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.reporting.navigation.PageBridge;
import com.telbero.android.lib.controller.keyboard.KeyboardHandler;
import com.telbero.android.lib.controller.navigation.TabControllerApi;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SGCommandHandler_1_2_MembersInjector
    implements MembersInjector<SGCommandHandler_1_2> {
  private final Provider<ActivityHelper> activityHelperProvider;
  /**
   * The PageBridge here feeds crashLogEventFactory; the deep-link commands do not dispatch events
   * themselves, but inherited commands such as openPage and showTab do.
   */
  private final Provider<PageBridge> crashLogEventFactoryProvider;
  private final Provider<KeyboardHandler>
      keyboardControllerProvider;
  private final Provider<TabControllerApi>
      navigationStackControllerProvider;
  private final Provider<DrawerWebViewManager>
      backgroundMenuControllerProvider;
  private final Provider<ScannerView> scannerControllerProvider;

  public SGCommandHandler_1_2_MembersInjector(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<PageBridge> crashLogEventFactoryProvider,
      Provider<KeyboardHandler> keyboardControllerProvider,
      Provider<TabControllerApi>
          navigationStackControllerProvider,
      Provider<DrawerWebViewManager>
          backgroundMenuControllerProvider,
      Provider<ScannerView> scannerControllerProvider) {
    // Each assert pairs with the assignment after it; with assertions disabled a null provider is
    // stored and fails only when injectMembers calls get() on it.
    assert activityHelperProvider != null;
    this.activityHelperProvider = activityHelperProvider;
    assert crashLogEventFactoryProvider != null;
    this.crashLogEventFactoryProvider = crashLogEventFactoryProvider;
    assert keyboardControllerProvider != null;
    this.keyboardControllerProvider = keyboardControllerProvider;
    assert navigationStackControllerProvider != null;
    this.navigationStackControllerProvider = navigationStackControllerProvider;
    assert backgroundMenuControllerProvider != null;
    this.backgroundMenuControllerProvider = backgroundMenuControllerProvider;
    assert scannerControllerProvider != null;
    this.scannerControllerProvider = scannerControllerProvider;
  }

  /**
   * Static factory that forwards the providers unchanged to the constructor.
   */
  public static MembersInjector<SGCommandHandler_1_2> create(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<PageBridge> crashLogEventFactoryProvider,
      Provider<KeyboardHandler> keyboardControllerProvider,
      Provider<TabControllerApi>
          navigationStackControllerProvider,
      Provider<DrawerWebViewManager>
          backgroundMenuControllerProvider,
      Provider<ScannerView> scannerControllerProvider) {
    return new SGCommandHandler_1_2_MembersInjector(
        activityHelperProvider,
        crashLogEventFactoryProvider,
        keyboardControllerProvider,
        navigationStackControllerProvider,
        backgroundMenuControllerProvider,
        scannerControllerProvider);
  }

  @Override
  public final void injectMembers(SGCommandHandler_1_2 instance) {
    // The explicit null check gives a clear message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in a fixed order with one provider call each; a provider that throws
    // leaves the earlier fields set and the later ones untouched.
    instance.activityHelper = activityHelperProvider.get();
    instance.crashLogEventFactory = crashLogEventFactoryProvider.get();
    instance.keyboardController = keyboardControllerProvider.get();
    instance.navigationStackController = navigationStackControllerProvider.get();
    instance.backgroundMenuController = backgroundMenuControllerProvider.get();
    instance.scannerController = scannerControllerProvider.get();
  }
}
