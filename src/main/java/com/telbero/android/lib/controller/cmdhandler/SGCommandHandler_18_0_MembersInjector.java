/*
 * Fills the dependency fields of an SGCommandHandler_18_0 object that already exists, following
 * Dagger's MembersInjector contract. Twenty-three javax.inject Providers are passed in once,
 * through the constructor or create(), and kept in final fields. Each injectMembers call then asks
 * every provider for a value and writes it straight into the matching field of the target, in
 * declaration order. The first six providers and fields match, in type and order, those of
 * SGCommandHandler_1_0_MembersInjector. Two static helpers set a single field without building an
 * injector.
 */
package com.telbero.android.lib.controller.cmdhandler;

import android.app.Activity;
import android.content.Context;

import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.navigation.TabControllerApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SGCommandHandler_18_0_MembersInjector implements MembersInjector<SGCommandHandler_18_0> {
    /**
     * Each provider is stored here, not resolved. Its get() is called only inside injectMembers or
     * the static helpers, so the target receives whatever the provider yields at injection time,
     * not at construction time.
     */
    private final Provider<ActivityHelper> activityHelperProvider;
    private final Provider<com.telbero.android.lib.controller.reporting.navigation.PageBridge> crashLogEventFactoryProvider;
    private final Provider<com.telbero.android.lib.controller.keyboard.KeyboardHandler> keyboardControllerProvider;
    private final Provider<TabControllerApi> navigationStackControllerProvider;
    private final Provider<com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager> backgroundMenuControllerProvider;
    private final Provider<com.telbero.android.lib.controller.scanner.ScannerView> scannerControllerProvider;
    private final Provider<com.telbero.android.lib.controller.tracking2.TrackingDispatcher> trackingServiceManagerProvider;
    private final Provider<SGServerCommandFactory> serverCommandFactoryProvider;
    private final Provider<com.telbero.android.lib.controller.permission.handler.PermissionController> appPermissionControllerProvider;
    private final Provider<com.telbero.android.lib.controller.logger.LogTarget> debugLogEventFactoryProvider;
    private final Provider<com.telbero.android.lib.controller.webview.event2.EventPipeline> pipelineControllerProvider;
    private final Provider<com.telbero.android.lib.controller.session.IntroSliderPresenter> introSliderControllerProvider;
    private final Provider<com.telbero.android.lib.controller.cookie.WebViewCookies> cookieControllerProvider;
    private final Provider<com.telbero.android.lib.controller.deeplink.branch.BranchSession> branchIoLinkControllerProvider;
    private final Provider<com.telbero.android.lib.controller.facebook.FacebookLoginHandler> identityProviderFacebookProvider;
    private final Provider<com.telbero.android.lib.controller.auth.amazon.AmazonIdentityProvider> identityProviderAmazonProvider;
    private final Provider<com.telbero.android.lib.controller.amazonpay.AmazonPayController> amazonPayControllerProvider;
    /**
     * Activity and Context come from separate providers with distinct generic types, so the
     * target's activity and context fields are filled by two independent get() calls.
     */
    private final Provider<Activity> activityProvider;
    private final Provider<Context> contextProvider;
    private final Provider<com.telbero.android.lib.controller.webview.WebViewFactory> webViewFactoryProvider;
    private final Provider<com.telbero.android.lib.controller.ab.BrightnessController> screenBrightnessControllerProvider;
    private final Provider<com.telbero.android.lib.controller.logger.serverlog.event.ServerLogEmitter> serverLogEventFactoryProvider;
    private final Provider<com.telbero.android.lib.controller.geofencing.calravik.PlotController> plotControllerProvider;

    /**
     * Every parameter has a different Provider type, so passing two of them in swapped positions
     * fails to compile instead of wiring the wrong field.
     */
    public SGCommandHandler_18_0_MembersInjector(Provider<ActivityHelper> activityHelperProvider,
            Provider<com.telbero.android.lib.controller.reporting.navigation.PageBridge> crashLogEventFactoryProvider,
            Provider<com.telbero.android.lib.controller.keyboard.KeyboardHandler> keyboardControllerProvider,
            Provider<TabControllerApi> navigationStackControllerProvider,
            Provider<com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager> backgroundMenuControllerProvider,
            Provider<com.telbero.android.lib.controller.scanner.ScannerView> scannerControllerProvider,
            Provider<com.telbero.android.lib.controller.tracking2.TrackingDispatcher> trackingServiceManagerProvider,
            Provider<SGServerCommandFactory> serverCommandFactoryProvider,
            Provider<com.telbero.android.lib.controller.permission.handler.PermissionController> appPermissionControllerProvider,
            Provider<com.telbero.android.lib.controller.logger.LogTarget> debugLogEventFactoryProvider,
            Provider<com.telbero.android.lib.controller.webview.event2.EventPipeline> pipelineControllerProvider,
            Provider<com.telbero.android.lib.controller.session.IntroSliderPresenter> introSliderControllerProvider,
            Provider<com.telbero.android.lib.controller.cookie.WebViewCookies> cookieControllerProvider,
            Provider<com.telbero.android.lib.controller.deeplink.branch.BranchSession> branchIoLinkControllerProvider,
            Provider<com.telbero.android.lib.controller.facebook.FacebookLoginHandler> identityProviderFacebookProvider,
            Provider<com.telbero.android.lib.controller.auth.amazon.AmazonIdentityProvider> identityProviderAmazonProvider,
            Provider<com.telbero.android.lib.controller.amazonpay.AmazonPayController> amazonPayControllerProvider,
            Provider<Activity> activityProvider,
            Provider<Context> contextProvider,
            Provider<com.telbero.android.lib.controller.webview.WebViewFactory> webViewFactoryProvider,
            Provider<com.telbero.android.lib.controller.ab.BrightnessController> screenBrightnessControllerProvider,
            Provider<com.telbero.android.lib.controller.logger.serverlog.event.ServerLogEmitter> serverLogEventFactoryProvider,
            Provider<com.telbero.android.lib.controller.geofencing.calravik.PlotController> plotControllerProvider) {
        // These assert statements run only when Java assertions are enabled. With assertions off,
        // a null provider is stored silently, and the failure appears later as a
        // NullPointerException at its get() call inside injectMembers.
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
        assert serverLogEventFactoryProvider != null;
        this.serverLogEventFactoryProvider = serverLogEventFactoryProvider;
        assert plotControllerProvider != null;
        this.plotControllerProvider = plotControllerProvider;
    }

    /**
     * Static entry point with the same 23 parameters in the same order as the constructor. It adds
     * no logic and returns the injector typed as the MembersInjector interface.
     */
    public static MembersInjector<SGCommandHandler_18_0> create(Provider<ActivityHelper> activityHelperProvider,
            Provider<com.telbero.android.lib.controller.reporting.navigation.PageBridge> crashLogEventFactoryProvider,
            Provider<com.telbero.android.lib.controller.keyboard.KeyboardHandler> keyboardControllerProvider,
            Provider<TabControllerApi> navigationStackControllerProvider,
            Provider<com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager> backgroundMenuControllerProvider,
            Provider<com.telbero.android.lib.controller.scanner.ScannerView> scannerControllerProvider,
            Provider<com.telbero.android.lib.controller.tracking2.TrackingDispatcher> trackingServiceManagerProvider,
            Provider<SGServerCommandFactory> serverCommandFactoryProvider,
            Provider<com.telbero.android.lib.controller.permission.handler.PermissionController> appPermissionControllerProvider,
            Provider<com.telbero.android.lib.controller.logger.LogTarget> debugLogEventFactoryProvider,
            Provider<com.telbero.android.lib.controller.webview.event2.EventPipeline> pipelineControllerProvider,
            Provider<com.telbero.android.lib.controller.session.IntroSliderPresenter> introSliderControllerProvider,
            Provider<com.telbero.android.lib.controller.cookie.WebViewCookies> cookieControllerProvider,
            Provider<com.telbero.android.lib.controller.deeplink.branch.BranchSession> branchIoLinkControllerProvider,
            Provider<com.telbero.android.lib.controller.facebook.FacebookLoginHandler> identityProviderFacebookProvider,
            Provider<com.telbero.android.lib.controller.auth.amazon.AmazonIdentityProvider> identityProviderAmazonProvider,
            Provider<com.telbero.android.lib.controller.amazonpay.AmazonPayController> amazonPayControllerProvider,
            Provider<Activity> activityProvider,
            Provider<Context> contextProvider,
            Provider<com.telbero.android.lib.controller.webview.WebViewFactory> webViewFactoryProvider,
            Provider<com.telbero.android.lib.controller.ab.BrightnessController> screenBrightnessControllerProvider,
            Provider<com.telbero.android.lib.controller.logger.serverlog.event.ServerLogEmitter> serverLogEventFactoryProvider,
            Provider<com.telbero.android.lib.controller.geofencing.calravik.PlotController> plotControllerProvider) {
        return new SGCommandHandler_18_0_MembersInjector(activityHelperProvider, crashLogEventFactoryProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, trackingServiceManagerProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider, introSliderControllerProvider, cookieControllerProvider, branchIoLinkControllerProvider, identityProviderFacebookProvider, identityProviderAmazonProvider, amazonPayControllerProvider, activityProvider, contextProvider, webViewFactoryProvider, screenBrightnessControllerProvider, serverLogEventFactoryProvider, plotControllerProvider);
    }

    /**
     * Calling this twice on the same instance calls every get() again and overwrites all 23 fields
     * with the new results.
     */
    @Override
    public final void injectMembers(SGCommandHandler_18_0 instance) {
        // A null target is rejected before any provider is touched, so no get() call happens for
        // it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Fields are assigned directly, so every target field must be visible from this
            // package. Each assignment completes before the next provider is asked, which keeps
            // the writes sequential and in field-list order.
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
            // If a get() call throws, the assignments before it stay in place and the rest are
            // skipped. For example, if activityProvider.get() fails here, the 17 fields above are
            // set, and the six from activity through plotController keep their previous values.
            instance.activity = activityProvider.get();
            instance.context = contextProvider.get();
            instance.webViewFactory = webViewFactoryProvider.get();
            instance.screenBrightnessController = screenBrightnessControllerProvider.get();
            instance.serverLogEventFactory = serverLogEventFactoryProvider.get();
            // This is the last write; once it returns without throwing, all 23 fields of the
            // target hold fresh provider results.
            instance.plotController = plotControllerProvider.get();
        }
    }

    /**
     * Sets only serverLogEventFactory and leaves the other 22 fields alone. The provider comes
     * from the caller, not from an injector's fields, and unlike injectMembers there is no
     * explicit null check on instance.
     */
    public static void injectServerLogEventFactory(SGCommandHandler_18_0 instance, Provider<com.telbero.android.lib.controller.logger.serverlog.event.ServerLogEmitter> serverLogEventFactoryProvider) {
        // Under Java's assignment rules, instance is evaluated first, then the provider's get()
        // runs, and only then does a null instance raise NullPointerException. So get() is still
        // called for a null target.
        instance.serverLogEventFactory = serverLogEventFactoryProvider.get();
    }

    /**
     * Follows the same pattern as injectServerLogEventFactory, for plotController only, with the
     * same null-target behaviour.
     */
    public static void injectPlotController(SGCommandHandler_18_0 instance, Provider<com.telbero.android.lib.controller.geofencing.calravik.PlotController> plotControllerProvider) {
        instance.plotController = plotControllerProvider.get();
    }
}
