/*
 * Fills the six dependency fields of an existing SGCommandHandler_1_0 through Dagger's
 * MembersInjector contract. The providers are given once to the constructor or create() and kept.
 * injectMembers then calls each provider's get() and writes the result into the target's field, in
 * declaration order. SGCommandHandler_1_0_Factory applies an injector of this type to each new
 * instance it builds, and six static helpers, one per field, set a single field from a
 * caller-supplied provider.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.navigation.TabControllerApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SGCommandHandler_1_0_MembersInjector implements MembersInjector<SGCommandHandler_1_0> {
    private final Provider<ActivityHelper> activityHelperProvider;
    private final Provider<com.telbero.android.lib.controller.reporting.navigation.PageBridge> crashLogEventFactoryProvider;
    private final Provider<com.telbero.android.lib.controller.keyboard.KeyboardHandler> keyboardControllerProvider;
    private final Provider<TabControllerApi> navigationStackControllerProvider;
    private final Provider<com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager> backgroundMenuControllerProvider;
    private final Provider<com.telbero.android.lib.controller.scanner.ScannerView> scannerControllerProvider;

    public SGCommandHandler_1_0_MembersInjector(Provider<ActivityHelper> activityHelperProvider,
            Provider<com.telbero.android.lib.controller.reporting.navigation.PageBridge> crashLogEventFactoryProvider,
            Provider<com.telbero.android.lib.controller.keyboard.KeyboardHandler> keyboardControllerProvider,
            Provider<TabControllerApi> navigationStackControllerProvider,
            Provider<com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager> backgroundMenuControllerProvider,
            Provider<com.telbero.android.lib.controller.scanner.ScannerView> scannerControllerProvider) {
        // Assertions run only when enabled; otherwise a null provider is stored and fails with a
        // NullPointerException at its first get() call.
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

    public static MembersInjector<SGCommandHandler_1_0> create(Provider<ActivityHelper> activityHelperProvider,
            Provider<com.telbero.android.lib.controller.reporting.navigation.PageBridge> crashLogEventFactoryProvider,
            Provider<com.telbero.android.lib.controller.keyboard.KeyboardHandler> keyboardControllerProvider,
            Provider<TabControllerApi> navigationStackControllerProvider,
            Provider<com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager> backgroundMenuControllerProvider,
            Provider<com.telbero.android.lib.controller.scanner.ScannerView> scannerControllerProvider) {
        // Passes the six providers by position. Each has a distinct Provider type, so swapping two
        // would not compile.
        return new SGCommandHandler_1_0_MembersInjector(activityHelperProvider, crashLogEventFactoryProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider);
    }

    @Override
    public final void injectMembers(SGCommandHandler_1_0 instance) {
        // A null target throws before any provider is consulted. A get() that throws midway leaves
        // the earlier fields set: for example, a failure at navigationStackControllerProvider
        // leaves the first three assigned and the last three unchanged.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.activityHelper = activityHelperProvider.get();
            instance.crashLogEventFactory = crashLogEventFactoryProvider.get();
            instance.keyboardController = keyboardControllerProvider.get();
            instance.navigationStackController = navigationStackControllerProvider.get();
            instance.backgroundMenuController = backgroundMenuControllerProvider.get();
            instance.scannerController = scannerControllerProvider.get();
        }
    }

    /**
     * Each static helper sets exactly one field from the provider passed in, without any injector
     * instance. With a null instance, the provider's get() still runs before the
     * NullPointerException, because Java evaluates the right-hand side before checking the target.
     */
    public static void injectActivityHelper(SGCommandHandler_1_0 instance, Provider<ActivityHelper> activityHelperProvider) {
        instance.activityHelper = activityHelperProvider.get();
    }

    public static void injectCrashLogEventFactory(SGCommandHandler_1_0 instance, Provider<com.telbero.android.lib.controller.reporting.navigation.PageBridge> crashLogEventFactoryProvider) {
        instance.crashLogEventFactory = crashLogEventFactoryProvider.get();
    }

    public static void injectKeyboardController(SGCommandHandler_1_0 instance, Provider<com.telbero.android.lib.controller.keyboard.KeyboardHandler> keyboardControllerProvider) {
        instance.keyboardController = keyboardControllerProvider.get();
    }

    public static void injectNavigationStackController(SGCommandHandler_1_0 instance, Provider<TabControllerApi> navigationStackControllerProvider) {
        instance.navigationStackController = navigationStackControllerProvider.get();
    }

    public static void injectBackgroundMenuController(SGCommandHandler_1_0 instance, Provider<com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager> backgroundMenuControllerProvider) {
        instance.backgroundMenuController = backgroundMenuControllerProvider.get();
    }

    /**
     * This is the last of the six single-field helpers. Together they cover the same fields
     * injectMembers sets, so calling all six with the same providers gives one full injection,
     * apart from the explicit null check.
     */
    public static void injectScannerController(SGCommandHandler_1_0 instance, Provider<com.telbero.android.lib.controller.scanner.ScannerView> scannerControllerProvider) {
        instance.scannerController = scannerControllerProvider.get();
    }
}
