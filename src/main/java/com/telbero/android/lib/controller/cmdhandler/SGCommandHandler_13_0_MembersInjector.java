/*
 * Fills the fields of a SGCommandHandler_13_0 for Dagger. The constructor, or the static create
 * shortcut, stores one provider per dependency. injectMembers later asks each provider for a value
 * and assigns it to the matching handler field, which the handler's commands then use, as the
 * analytics commands use trackingServiceManager. The factory runs this injector right after
 * constructing the handler, so the fields are set before any command method can be called on it.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.navigation.TabControllerApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SGCommandHandler_13_0_MembersInjector
    implements MembersInjector<SGCommandHandler_13_0> {
  /**
   * Each provider field is named after the handler field it fills in injectMembers, so
   * crashLogEventFactoryProvider, for example, fills crashLogEventFactory.
   */
  private final Provider<ActivityHelper> activityHelperProvider;
  private final Provider<com.telbero.android.lib.controller.reporting.navigation.PageBridge>
      crashLogEventFactoryProvider;
  private final Provider<com.telbero.android.lib.controller.keyboard.KeyboardHandler>
      keyboardControllerProvider;
  private final Provider<TabControllerApi>
      navigationStackControllerProvider;
  private final Provider<com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager>
      backgroundMenuControllerProvider;
  private final Provider<com.telbero.android.lib.controller.scanner.ScannerView>
      scannerControllerProvider;
  /**
   * Supplies the dispatcher that analyticsAddFirebase stores its Firebase tracker in, and that the
   * page view and purchase commands forward to.
   */
  private final Provider<com.telbero.android.lib.controller.tracking2.TrackingDispatcher> trackingServiceManagerProvider;
  private final Provider<SGServerCommandFactory> serverCommandFactoryProvider;
  private final Provider<com.telbero.android.lib.controller.permission.handler.PermissionController>
      appPermissionControllerProvider;
  private final Provider<com.telbero.android.lib.controller.logger.LogTarget>
      debugLogEventFactoryProvider;
  private final Provider<com.telbero.android.lib.controller.webview.event2.EventPipeline>
      pipelineControllerProvider;

  /**
   * Every provider is required, but the assert checks enforce this only when the JVM runs with
   * assertions enabled.
   */
  public SGCommandHandler_13_0_MembersInjector(
      Provider<ActivityHelper>
          activityHelperProvider,
      Provider<com.telbero.android.lib.controller.reporting.navigation.PageBridge> crashLogEventFactoryProvider,
      Provider<com.telbero.android.lib.controller.keyboard.KeyboardHandler>
          keyboardControllerProvider,
      Provider<TabControllerApi>
         navigationStackControllerProvider,
      Provider<com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager>
          backgroundMenuControllerProvider,
      Provider<com.telbero.android.lib.controller.scanner.ScannerView> scannerControllerProvider,
      Provider<com.telbero.android.lib.controller.tracking2.TrackingDispatcher> trackingServiceManagerProvider,
      Provider<SGServerCommandFactory> serverCommandFactoryProvider,
      Provider<com.telbero.android.lib.controller.permission.handler.PermissionController>
          appPermissionControllerProvider,
      Provider<com.telbero.android.lib.controller.logger.LogTarget> debugLogEventFactoryProvider,
      Provider<com.telbero.android.lib.controller.webview.event2.EventPipeline>
          pipelineControllerProvider) {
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
    assert trackingServiceManagerProvider != null;
    this.trackingServiceManagerProvider = trackingServiceManagerProvider;
    assert serverCommandFactoryProvider != null;
    this.serverCommandFactoryProvider = serverCommandFactoryProvider;
    assert appPermissionControllerProvider != null;
    this.appPermissionControllerProvider = appPermissionControllerProvider;
    assert debugLogEventFactoryProvider != null;
    this.debugLogEventFactoryProvider = debugLogEventFactoryProvider;
    assert pipelineControllerProvider != null;
    this.pipelineControllerProvider = pipelineControllerProvider;
  }

  /**
   * Takes the providers in the same order as the constructor and passes them through unchanged.
   */
  public static MembersInjector<SGCommandHandler_13_0> create(
      Provider<ActivityHelper>
          activityHelperProvider,
      Provider<com.telbero.android.lib.controller.reporting.navigation.PageBridge> crashLogEventFactoryProvider,
      Provider<com.telbero.android.lib.controller.keyboard.KeyboardHandler>
          keyboardControllerProvider,
      Provider<TabControllerApi>
          navigationStackControllerProvider,
      Provider<com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager>
          backgroundMenuControllerProvider,
      Provider<com.telbero.android.lib.controller.scanner.ScannerView> scannerControllerProvider,
      Provider<com.telbero.android.lib.controller.tracking2.TrackingDispatcher> trackingServiceManagerProvider,
      Provider<SGServerCommandFactory> serverCommandFactoryProvider,
      Provider<com.telbero.android.lib.controller.permission.handler.PermissionController>
          appPermissionControllerProvider,
      Provider<com.telbero.android.lib.controller.logger.LogTarget>
          debugLogEventFactoryProvider, Provider<com.telbero.android.lib.controller.webview.event2.EventPipeline>
          pipelineControllerProvider) {
    return new SGCommandHandler_13_0_MembersInjector(
        activityHelperProvider,
        crashLogEventFactoryProvider,
        keyboardControllerProvider,
        navigationStackControllerProvider,
        backgroundMenuControllerProvider,
        scannerControllerProvider,
        trackingServiceManagerProvider,
        serverCommandFactoryProvider,
        appPermissionControllerProvider,
        debugLogEventFactoryProvider,
        pipelineControllerProvider);
  }

  @Override
  public final void injectMembers(SGCommandHandler_13_0 instance) {
    // A null handler is rejected up front with an explicit message instead of failing on the first
    // field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried on every injection, so whether handlers share an instance depends
    // on how that provider is scoped.
    instance.activityHelper = activityHelperProvider.get();
    instance.crashLogEventFactory = crashLogEventFactoryProvider.get();
    instance.keyboardController = keyboardControllerProvider.get();
    instance.navigationStackController = navigationStackControllerProvider.get();
    instance.backgroundMenuController = backgroundMenuControllerProvider.get();
    instance.scannerController = scannerControllerProvider.get();
    // The analytics commands of SGCommandHandler_13_0 read this field, so tracking works only
    // after this assignment.
    instance.trackingServiceManager = trackingServiceManagerProvider.get();
    instance.serverCommandFactory = serverCommandFactoryProvider.get();
    instance.appPermissionController = appPermissionControllerProvider.get();
    instance.debugLogEventFactory = debugLogEventFactoryProvider.get();
    // If any provider's get() throws, the exception propagates and the fields after it keep their
    // previous values.
    instance.pipelineController = pipelineControllerProvider.get();
  }
}
