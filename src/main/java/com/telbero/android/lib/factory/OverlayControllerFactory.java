/*
 * Builds the push opener: each get call creates a new PushInterjectionHandler from an event
 * broadcaster, a native command handler, a resource resolver and an SGInterjectionOverlay, and
 * exposes it as PushOpener. ControllerFactory requests a PushOpener when it builds the push
 * handler, so this output feeds that chain. The overlay module and the four providers are fixed
 * when create runs.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.callbacks.NativeCommandHandler;
import com.telbero.android.lib.controller.push.PushInterjectionHandler;
import com.telbero.android.lib.controller.push.PushOpener;
import com.telbero.android.lib.controller.webview.events.EventBroadcaster;
import com.telbero.android.lib.util.ResourceResolver;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OverlayControllerFactory implements Factory {
    private final OverlayModule module;
    private final Provider<EventBroadcaster> webViewProvider;
    private final Provider<NativeCommandHandler> controllerProvider;
    private final Provider<ResourceResolver> gestureProvider;
    private final Provider<SGInterjectionOverlay> overlayProvider;

    @Override
    public final Object get() {
        // Every get call queries all four providers, so the handler receives whatever instances
        // they return at that moment.
        EventBroadcaster eventBroadcaster = this.webViewProvider.get();
        NativeCommandHandler nativeCommandHandler = this.controllerProvider.get();
        ResourceResolver resourceResolver = this.gestureProvider.get();
        SGInterjectionOverlay sGInterjectionOverlay = this.overlayProvider.get();
        // The null check passes the new handler through unchanged, since construction with new
        // cannot yield null.
        return (PushOpener) Preconditions.checkNotNull(new PushInterjectionHandler(eventBroadcaster, nativeCommandHandler, resourceResolver, sGInterjectionOverlay), "Cannot return null from a non-@Nullable @Provides method");
    }

    private OverlayControllerFactory(OverlayModule module, Provider<EventBroadcaster> webViewProvider, Provider<NativeCommandHandler> controllerProvider, Provider<ResourceResolver> gestureProvider, Provider<SGInterjectionOverlay> overlayProvider) {
        // These asserts guard the arguments only when assertions are enabled.
        assert module != null;

        this.module = module;
        assert webViewProvider != null;

        this.webViewProvider = webViewProvider;
        assert controllerProvider != null;

        this.controllerProvider = controllerProvider;
        assert gestureProvider != null;

        this.gestureProvider = gestureProvider;
        assert overlayProvider != null;

        this.overlayProvider = overlayProvider;
    }

    public static Factory<PushOpener> create(OverlayModule module, Provider<EventBroadcaster> webViewProvider, Provider<NativeCommandHandler> controllerProvider, Provider<ResourceResolver> gestureProvider, Provider<SGInterjectionOverlay> overlayProvider) {
        return new OverlayControllerFactory(module, webViewProvider, controllerProvider, gestureProvider, overlayProvider);
    }
}
