/*
 * Fills the fields of an SGCommandHandler_17_0 from javax.inject providers, holding one provider
 * per field, twenty-one in all. Nineteen feed fields the handler inherits, and two feed
 * webViewFactory and screenBrightnessController, which it declares itself. The factory in this
 * package runs injectMembers on each new handler, which pulls one object from every provider and
 * assigns it. The two static methods each set a single field of the handler without touching the
 * rest. Fields are assigned directly rather than through setters, so this class must stay in the
 * handler's package.
 */
package com.telbero.android.lib.controller.cmdhandler;

import android.app.Activity;
import android.content.Context;

import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.auth.amazon.AmazonIdentityProvider;
import com.telbero.android.lib.controller.facebook.FacebookLoginHandler;
import com.telbero.android.lib.controller.ab.BrightnessController;
import com.telbero.android.lib.controller.cookie.WebViewCookies;
import com.telbero.android.lib.controller.reporting.navigation.PageBridge;
import com.telbero.android.lib.controller.deeplink.branch.BranchSession;
import com.telbero.android.lib.controller.keyboard.KeyboardHandler;
import com.telbero.android.lib.controller.logger.LogTarget;
import com.telbero.android.lib.controller.navigation.TabControllerApi;
import com.telbero.android.lib.controller.amazonpay.AmazonPayController;
import com.telbero.android.lib.controller.permission.handler.PermissionController;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.controller.session.IntroSliderPresenter;
import com.telbero.android.lib.controller.tracking2.TrackingDispatcher;
import com.telbero.android.lib.controller.webview.WebViewFactory;
import com.telbero.android.lib.controller.webview.event2.EventPipeline;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SGCommandHandler_17_0_MembersInjector implements MembersInjector<SGCommandHandler_17_0> {
  /**
   * Each provider field pairs with the handler field of the same stem, e.g. activityHelperProvider
   * feeds activityHelper, and its get() is called once per injectMembers call.
   */
  private final Provider<ActivityHelper> activityHelperProvider;

  private final Provider<PageBridge> crashLogEventFactoryProvider;

  private final Provider<KeyboardHandler> keyboardControllerProvider;

  private final Provider<TabControllerApi> navigationStackControllerProvider;

  private final Provider<DrawerWebViewManager> backgroundMenuControllerProvider;

  private final Provider<ScannerView> scannerControllerProvider;

  private final Provider<TrackingDispatcher> trackingServiceManagerProvider;

  private final Provider<SGServerCommandFactory> serverCommandFactoryProvider;

  private final Provider<PermissionController> appPermissionControllerProvider;

  private final Provider<LogTarget> debugLogEventFactoryProvider;

  private final Provider<EventPipeline> pipelineControllerProvider;

  private final Provider<IntroSliderPresenter> introSliderControllerProvider;

  private final Provider<WebViewCookies> cookieControllerProvider;

  private final Provider<BranchSession> branchIoLinkControllerProvider;

  private final Provider<FacebookLoginHandler> identityProviderFacebookProvider;

  private final Provider<AmazonIdentityProvider> identityProviderAmazonProvider;

  private final Provider<AmazonPayController> amazonPayControllerProvider;

  /**
   * Activity and Context come from separate providers, so whether activity and context end up as
   * the same object depends on how the two are bound.
   */
  private final Provider<Activity> activityProvider;

  private final Provider<Context> contextProvider;

  /**
   * This provider and the next feed the fields SGCommandHandler_17_0 declares itself; the
   * providers above feed inherited fields.
   */
  private final Provider<WebViewFactory> webViewFactoryProvider;

  private final Provider<BrightnessController> screenBrightnessControllerProvider;

  /**
   * Every parameter has a distinct Provider type, and generics are invariant, so passing two
   * providers in the wrong order fails to compile instead of wiring the wrong field.
   */
  public SGCommandHandler_17_0_MembersInjector(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<PageBridge> crashLogEventFactoryProvider,
      Provider<KeyboardHandler> keyboardControllerProvider,
      Provider<TabControllerApi> navigationStackControllerProvider,
      Provider<DrawerWebViewManager> backgroundMenuControllerProvider,
      Provider<ScannerView> scannerControllerProvider,
      Provider<TrackingDispatcher> trackingServiceManagerProvider,
      Provider<SGServerCommandFactory> serverCommandFactoryProvider,
      Provider<PermissionController> appPermissionControllerProvider,
      Provider<LogTarget> debugLogEventFactoryProvider,
      Provider<EventPipeline> pipelineControllerProvider,
      Provider<IntroSliderPresenter> introSliderControllerProvider,
      Provider<WebViewCookies> cookieControllerProvider,
      Provider<BranchSession> branchIoLinkControllerProvider,
      Provider<FacebookLoginHandler> identityProviderFacebookProvider,
      Provider<AmazonIdentityProvider> identityProviderAmazonProvider,
      Provider<AmazonPayController> amazonPayControllerProvider,
      Provider<Activity> activityProvider,
      Provider<Context> contextProvider,
      Provider<WebViewFactory> webViewFactoryProvider,
      Provider<BrightnessController> screenBrightnessControllerProvider) {
    // An assert runs only when assertions are enabled, so a null provider can otherwise be stored
    // here and then fail with NullPointerException at its get() call inside injectMembers.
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
    assert introSliderControllerProvider != null;
    this.introSliderControllerProvider = introSliderControllerProvider;
    assert cookieControllerProvider != null;
    this.cookieControllerProvider = cookieControllerProvider;
    assert branchIoLinkControllerProvider != null;
    this.branchIoLinkControllerProvider = branchIoLinkControllerProvider;
    assert identityProviderFacebookProvider != null;
    this.identityProviderFacebookProvider = identityProviderFacebookProvider;
    assert identityProviderAmazonProvider != null;
    this.identityProviderAmazonProvider = identityProviderAmazonProvider;
    assert amazonPayControllerProvider != null;
    this.amazonPayControllerProvider = amazonPayControllerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert webViewFactoryProvider != null;
    this.webViewFactoryProvider = webViewFactoryProvider;
    assert screenBrightnessControllerProvider != null;
    this.screenBrightnessControllerProvider = screenBrightnessControllerProvider;
  }

  /**
   * Static entry point with the same parameters as the constructor; it returns the MembersInjector
   * interface type, so callers depend only on injectMembers.
   */
  public static MembersInjector<SGCommandHandler_17_0> create(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<PageBridge> crashLogEventFactoryProvider,
      Provider<KeyboardHandler> keyboardControllerProvider,
      Provider<TabControllerApi> navigationStackControllerProvider,
      Provider<DrawerWebViewManager> backgroundMenuControllerProvider,
      Provider<ScannerView> scannerControllerProvider,
      Provider<TrackingDispatcher> trackingServiceManagerProvider,
      Provider<SGServerCommandFactory> serverCommandFactoryProvider,
      Provider<PermissionController> appPermissionControllerProvider,
      Provider<LogTarget> debugLogEventFactoryProvider,
      Provider<EventPipeline> pipelineControllerProvider,
      Provider<IntroSliderPresenter> introSliderControllerProvider,
      Provider<WebViewCookies> cookieControllerProvider,
      Provider<BranchSession> branchIoLinkControllerProvider,
      Provider<FacebookLoginHandler> identityProviderFacebookProvider,
      Provider<AmazonIdentityProvider> identityProviderAmazonProvider,
      Provider<AmazonPayController> amazonPayControllerProvider,
      Provider<Activity> activityProvider,
      Provider<Context> contextProvider,
      Provider<WebViewFactory> webViewFactoryProvider,
      Provider<BrightnessController> screenBrightnessControllerProvider) {
    // Arguments are passed through in exactly the constructor's parameter order.
    return new SGCommandHandler_17_0_MembersInjector(activityHelperProvider, crashLogEventFactoryProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, trackingServiceManagerProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider, introSliderControllerProvider, cookieControllerProvider, branchIoLinkControllerProvider, identityProviderFacebookProvider, identityProviderAmazonProvider, amazonPayControllerProvider, activityProvider, contextProvider, webViewFactoryProvider, screenBrightnessControllerProvider) ;
  }

  /**
   * Every call overwrites all twenty-one fields, so running it twice on one handler replaces each
   * field with whatever the providers return the second time.
   */
  @Override
  public final void injectMembers(SGCommandHandler_17_0 instance) {
    // Rejecting null up front gives a clear message instead of failing on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in provider order, inherited ones first. Whether a provider hands back a
    // shared or a new object is decided by its binding, so two handlers may or may not share, for
    // example, the same keyboardController.
    instance.activityHelper = activityHelperProvider.get();
    instance.crashLogEventFactory = crashLogEventFactoryProvider.get();
    instance.keyboardController = keyboardControllerProvider.get();
    instance.navigationStackController = navigationStackControllerProvider.get();
    instance.backgroundMenuController = backgroundMenuControllerProvider.get();
    instance.scannerController = scannerControllerProvider.get();
    instance.trackingServiceManager = trackingServiceManagerProvider.get();
    instance.serverCommandFactory = serverCommandFactoryProvider.get();
    instance.appPermissionController = appPermissionControllerProvider.get();
    instance.debugLogEventFactory = debugLogEventFactoryProvider.get();
    instance.pipelineController = pipelineControllerProvider.get();
    instance.introSliderController = introSliderControllerProvider.get();
    instance.cookieController = cookieControllerProvider.get();
    instance.branchIoLinkController = branchIoLinkControllerProvider.get();
    instance.identityProviderFacebook = identityProviderFacebookProvider.get();
    instance.identityProviderAmazon = identityProviderAmazonProvider.get();
    instance.amazonPayController = amazonPayControllerProvider.get();
    instance.activity = activityProvider.get();
    instance.context = contextProvider.get();
    // getCurrentBrightness reads webViewFactory.appConfig, so this field must be set before that
    // command runs.
    instance.webViewFactory = webViewFactoryProvider.get();
    // setBrightness and resetBrightness delegate to this object.
    instance.screenBrightnessController = screenBrightnessControllerProvider.get();
  }

  /**
   * Sets only webViewFactory and leaves every other field unchanged. Unlike injectMembers it has
   * no null check, so a null instance throws NullPointerException at the assignment.
   */
  public static void injectWebViewFactory(
      SGCommandHandler_17_0 instance, Provider<WebViewFactory> webViewFactoryProvider) {
    instance.webViewFactory = webViewFactoryProvider.get();
  }

  /**
   * Same single-field pattern for screenBrightnessController, again with no null check on
   * instance; get() is called once per invocation.
   */
  public static void injectScreenBrightnessController(
      SGCommandHandler_17_0 instance, Provider<BrightnessController> screenBrightnessControllerProvider) {
    instance.screenBrightnessController = screenBrightnessControllerProvider.get();
  }
}
