/*
 * Keeps one Provider for each field of SGCommandHandler_7_0 that is filled by injection. Seven of
 * those fields are inherited from superclasses and two are declared in SGCommandHandler_7_0
 * itself. `injectMembers` calls each provider's `get()` at injection time and assigns the result,
 * so whether handlers share an object depends on how that provider is scoped. The two static
 * helpers each set a single field declared in SGCommandHandler_7_0 and leave every other field
 * untouched. `create` and the constructor take the providers in the same order and store them
 * without change.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.reporting.navigation.PageBridge;
import com.telbero.android.lib.controller.keyboard.KeyboardHandler;
import com.telbero.android.lib.controller.navigation.TabControllerApi;
import com.telbero.android.lib.controller.permission.handler.PermissionController;
import com.telbero.android.lib.controller.scanner.ScannerView;
import com.telbero.android.lib.controller.tracking2.TrackingDispatcher;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SGCommandHandler_7_0_MembersInjector implements MembersInjector<SGCommandHandler_7_0> {
    /**
     * These first seven providers feed fields that SGCommandHandler_7_0 inherits; they are
     * assigned here because the class has no field declarations of its own for them.
     */
    private final Provider<ActivityHelper> activityHelperProvider;
    private final Provider<PageBridge> crashLogEventFactoryProvider;
    private final Provider<KeyboardHandler> keyboardControllerProvider;
    private final Provider<TabControllerApi> navigationStackControllerProvider;
    private final Provider<DrawerWebViewManager> backgroundMenuControllerProvider;
    private final Provider<ScannerView> scannerControllerProvider;
    private final Provider<TrackingDispatcher> trackingServiceManagerProvider;
    /**
     * These two providers feed the fields declared in SGCommandHandler_7_0, which its permission
     * and settings handlers depend on.
     */
    private final Provider<SGServerCommandFactory> serverCommandFactoryProvider;
    private final Provider<PermissionController> appPermissionControllerProvider;

    public SGCommandHandler_7_0_MembersInjector(Provider<ActivityHelper> activityHelperProvider,
                                                Provider<PageBridge> crashLogEventFactoryProvider,
                                                Provider<KeyboardHandler> keyboardControllerProvider,
                                                Provider<TabControllerApi> navigationStackControllerProvider,
                                                Provider<DrawerWebViewManager> backgroundMenuControllerProvider,
                                                Provider<ScannerView> scannerControllerProvider,
                                                Provider<TrackingDispatcher> trackingServiceManagerProvider,
                                                Provider<SGServerCommandFactory> serverCommandFactoryProvider,
                                                Provider<PermissionController> appPermissionControllerProvider) {
        // Assertions are skipped unless enabled in the JVM, so a null provider is normally only
        // caught at injection, as a NullPointerException from `get()`.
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
    }

    /**
     * Static entry point that is equivalent to the constructor and takes the same argument order.
     */
    public static MembersInjector<SGCommandHandler_7_0> create(Provider<ActivityHelper> activityHelperProvider,
                                                   Provider<PageBridge> crashLogEventFactoryProvider,
                                                   Provider<KeyboardHandler> keyboardControllerProvider,
                                                   Provider<TabControllerApi> navigationStackControllerProvider,
                                                   Provider<DrawerWebViewManager> backgroundMenuControllerProvider,
                                                   Provider<ScannerView> scannerControllerProvider,
                                                   Provider<TrackingDispatcher> trackingServiceManagerProvider,
                                                   Provider<SGServerCommandFactory> serverCommandFactoryProvider,
                                                   Provider<PermissionController> appPermissionControllerProvider) {
        return new SGCommandHandler_7_0_MembersInjector(activityHelperProvider, crashLogEventFactoryProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, trackingServiceManagerProvider, serverCommandFactoryProvider, appPermissionControllerProvider);
    }

    @Override
    public void injectMembers(SGCommandHandler_7_0 instance) {
        // Rejects a null target up front with a descriptive message instead of failing on the
        // first field assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Fields are set one after another, inherited ones first; if a provider throws, the
            // fields already assigned keep their values and the later ones stay null.
            instance.activityHelper = activityHelperProvider.get();
            instance.crashLogEventFactory = crashLogEventFactoryProvider.get();
            instance.keyboardController = keyboardControllerProvider.get();
            instance.navigationStackController = navigationStackControllerProvider.get();
            instance.backgroundMenuController = backgroundMenuControllerProvider.get();
            instance.scannerController = scannerControllerProvider.get();
            instance.trackingServiceManager = trackingServiceManagerProvider.get();
            // These two must be set before `getAppPermissions` or `openAppSettings` runs, or those
            // handlers throw a NullPointerException.
            instance.serverCommandFactory = serverCommandFactoryProvider.get();
            instance.appPermissionController = appPermissionControllerProvider.get();
        }
    }

    /**
     * Assigns `serverCommandFactory` alone by calling the provider once; the instance must be
     * non-null.
     */
    public static void injectServerCommandFactory(SGCommandHandler_7_0 instance, Provider<SGServerCommandFactory> serverCommandFactoryProvider) {
        instance.serverCommandFactory = serverCommandFactoryProvider.get();
    }

    /**
     * Assigns `appPermissionController` alone by calling the provider once; the instance must be
     * non-null.
     */
    public static void injectAppPermissionController(SGCommandHandler_7_0 instance, Provider<PermissionController> appPermissionControllerProvider) {
        instance.appPermissionController = appPermissionControllerProvider.get();
    }
}
