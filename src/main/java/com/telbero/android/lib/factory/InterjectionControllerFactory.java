/*
 * Builds a DeepLinkListener as a DeepLinkHandler that combines a native command handler, an event
 * broadcaster, the interjection overlay, a listener registry and a resource resolver. get() asks
 * the five providers for their values in that order and passes them by position to the
 * DeepLinkHandler constructor. The handler is returned through the DeepLinkListener interface, and
 * a new one is made on each call.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.callbacks.NativeCommandHandler;
import com.telbero.android.lib.controller.deeplink.DeepLinkHandler;
import com.telbero.android.lib.controller.deeplink.DeepLinkListener;
import com.telbero.android.lib.controller.ad.ListenerRegistry;
import com.telbero.android.lib.controller.webview.events.EventBroadcaster;
import com.telbero.android.lib.util.ResourceResolver;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class InterjectionControllerFactory implements Factory<DeepLinkListener> {
  private final WebViewModule5 module;
  private final Provider<NativeCommandHandler> controllerProvider;
  private final Provider<EventBroadcaster> webViewProvider;
  private final Provider<SGInterjectionOverlay> overlayProvider;
  /**
   * Named adProvider, but it is typed as the ListenerRegistry provider and supplies the fourth
   * constructor argument.
   */
  private final Provider<ListenerRegistry> adProvider;
  private final Provider<ResourceResolver> resourceProvider;

  @Override
  public final DeepLinkListener get() {
    NativeCommandHandler nativeCommandHandler = controllerProvider.get();
    EventBroadcaster eventBroadcaster = webViewProvider.get();
    SGInterjectionOverlay overlay = overlayProvider.get();
    ListenerRegistry listenerRegistry = adProvider.get();
    ResourceResolver resourceResolver = resourceProvider.get();
    return Preconditions.checkNotNull(
        new DeepLinkHandler(
            nativeCommandHandler, eventBroadcaster, overlay, listenerRegistry, resourceResolver),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each of the six arguments is asserted non-null before it is stored, which is only checked when
   * Java assertions are enabled.
   */
  private InterjectionControllerFactory(WebViewModule5 module, Provider<NativeCommandHandler> controllerProvider, Provider<EventBroadcaster> webViewProvider, Provider<SGInterjectionOverlay> overlayProvider, Provider<ListenerRegistry> adProvider, Provider<ResourceResolver> resourceProvider) {
    assert module != null;
    this.module = module;
    assert controllerProvider != null;
    this.controllerProvider = controllerProvider;
    assert webViewProvider != null;
    this.webViewProvider = webViewProvider;
    assert overlayProvider != null;
    this.overlayProvider = overlayProvider;
    assert adProvider != null;
    this.adProvider = adProvider;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
  }

  public static Factory<DeepLinkListener> create(WebViewModule5 module, Provider<NativeCommandHandler> controllerProvider, Provider<EventBroadcaster> webViewProvider, Provider<SGInterjectionOverlay> overlayProvider, Provider<ListenerRegistry> adProvider, Provider<ResourceResolver> resourceProvider) {
    return new InterjectionControllerFactory(module, controllerProvider, webViewProvider, overlayProvider, adProvider, resourceProvider);
  }
}
