/*
 * Builds the intent router: each get call wraps the current PushHandler and a map from string keys
 * to PushIntentListener objects into a new PushIntentRouter, exposed as IntentHandler.
 * GeofencingBridgeFactory yields PushIntentListener values of the kind this map holds, and
 * ControllerFactory yields the PushHandler.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.push.PushHandler;
import com.telbero.android.lib.controller.push.PushIntentListener;
import com.telbero.android.lib.controller.push.routing.IntentHandler;
import com.telbero.android.lib.controller.push.routing.PushIntentRouter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;

public final class ControllerMapFactory implements Factory {
    private final ControllerModule module;
    private final Provider<PushHandler> controllerProvider;
    private final Provider<Map<String, PushIntentListener>> mapProvider;

    @Override
    public final Object get() {
        PushHandler pushHandler = this.controllerProvider.get();
        // The map is fetched on every call, so changes the provider makes between calls show up in
        // later routers, not in existing ones.
        Map map = this.mapProvider.get();
        return (IntentHandler) Preconditions.checkNotNull(new PushIntentRouter(pushHandler, map), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ControllerMapFactory(ControllerModule module, Provider<PushHandler> controllerProvider, Provider<Map<String, PushIntentListener>> mapProvider) {
        // These checks apply only when assertions are enabled.
        assert module != null;

        this.module = module;
        assert controllerProvider != null;

        this.controllerProvider = controllerProvider;
        assert mapProvider != null;

        this.mapProvider = mapProvider;
    }

    public static Factory<IntentHandler> create(ControllerModule module, Provider<PushHandler> controllerProvider, Provider<Map<String, PushIntentListener>> mapProvider) {
        return new ControllerMapFactory(module, controllerProvider, mapProvider);
    }
}
