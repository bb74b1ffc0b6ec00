/*
 * Produces the push handler: each get call builds a new PushNotificationHelper from a context, an
 * activity, a listener registry, a push opener and an IntercomManager. The result is exposed under
 * the PushHandler type, and ControllerMapFactory takes a Provider of that type to build its
 * router. OverlayControllerFactory produces a PushOpener, the type requested here. The scene
 * module passed to create is stored alongside the five providers.
 */
package com.telbero.android.lib.factory;

import android.app.Activity;
import android.content.Context;
import com.telbero.android.lib.controller.intercom.IntercomManager;
import com.telbero.android.lib.controller.ad.ListenerRegistry;
import com.telbero.android.lib.controller.push.PushHandler;
import com.telbero.android.lib.controller.push.PushNotificationHelper;
import com.telbero.android.lib.controller.push.PushOpener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ControllerFactory implements Factory {
    private final SceneModule module;
    private final Provider<Context> contextProvider;
    private final Provider<Activity> activityProvider;
    private final Provider<ListenerRegistry> helperProvider;
    private final Provider<PushOpener> overlayProvider;
    private final Provider<IntercomManager> interfaceProvider;

    @Override
    public final Object get() {
        // All five providers are queried on every call, so whether the helper shares its registry
        // or opener with other objects depends on how those providers are backed.
        Context context = this.contextProvider.get();
        Activity activity = this.activityProvider.get();
        ListenerRegistry listenerRegistry = this.helperProvider.get();
        PushOpener pushOpener = this.overlayProvider.get();
        IntercomManager intercomManager = this.interfaceProvider.get();
        // Only the PushHandler view of the helper leaves this method; callers wired through this
        // factory see only that type.
        return (PushHandler) Preconditions.checkNotNull(new PushNotificationHelper(context, activity, listenerRegistry, pushOpener, intercomManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ControllerFactory(SceneModule module, Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<ListenerRegistry> helperProvider, Provider<PushOpener> overlayProvider, Provider<IntercomManager> interfaceProvider) {
        // Assertions guard each argument only when enabled; without them a null slips through and
        // fails at the first get.
        assert module != null;

        this.module = module;
        assert contextProvider != null;

        this.contextProvider = contextProvider;
        assert activityProvider != null;

        this.activityProvider = activityProvider;
        assert helperProvider != null;

        this.helperProvider = helperProvider;
        assert overlayProvider != null;

        this.overlayProvider = overlayProvider;
        assert interfaceProvider != null;

        this.interfaceProvider = interfaceProvider;
    }

    public static Factory<PushHandler> create(SceneModule module, Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<ListenerRegistry> helperProvider, Provider<PushOpener> overlayProvider, Provider<IntercomManager> interfaceProvider) {
        return new ControllerFactory(module, contextProvider, activityProvider, helperProvider, overlayProvider, interfaceProvider);
    }
}
