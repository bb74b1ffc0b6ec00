/*
 * Builds a new JsCallDispatcher from the current NativeCommandHandler on every get call. It takes
 * no module, so create needs only the one provider.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.callbacks.NativeCommandHandler;
import com.telbero.android.lib.controller.webview.jscall.JsCallDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebViewBridgeFactory2 implements Factory {
    private final Provider<NativeCommandHandler> controllerProvider;

    @Override
    public final Object get() {
        NativeCommandHandler nativeCommandHandler = this.controllerProvider.get();
        // A new dispatcher per call means two get calls give two dispatchers, although both may
        // share one command handler if the provider caches.
        return (JsCallDispatcher) Preconditions.checkNotNull(new JsCallDispatcher(nativeCommandHandler), "Cannot return null from a non-@Nullable @Provides method");
    }

    private WebViewBridgeFactory2(Provider<NativeCommandHandler> controllerProvider) {
        // Enforced only when assertions are enabled.
        assert controllerProvider != null;

        this.controllerProvider = controllerProvider;
    }

    public static Factory<JsCallDispatcher> create(Provider<NativeCommandHandler> controllerProvider) {
        return new WebViewBridgeFactory2(controllerProvider);
    }
}
