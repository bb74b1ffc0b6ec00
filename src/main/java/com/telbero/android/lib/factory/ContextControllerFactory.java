/*
 * Supplies an AmazonIdentityProvider from a Context, an AmazonAuthController and an
 * EventBroadcaster, each read from its provider when get() runs. It takes no module object, so
 * create() needs only the three providers. Every get() call yields a fresh instance.
 */
package com.telbero.android.lib.factory;

import android.content.Context;
import com.telbero.android.lib.controller.auth.amazon.AmazonIdentityProvider;
import com.telbero.android.lib.controller.amazonpay.AmazonAuthController;
import com.telbero.android.lib.controller.webview.events.EventBroadcaster;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextControllerFactory implements Factory<AmazonIdentityProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<AmazonAuthController> controllerProvider;

  private final Provider<EventBroadcaster> webViewControllerProvider;

  @Override
  public AmazonIdentityProvider get() {
    AmazonIdentityProvider provided =
        new AmazonIdentityProvider(
            contextProvider.get(), controllerProvider.get(), webViewControllerProvider.get());
    // Cannot be null after a new expression; the check mirrors the non-null contract the other
    // factories enforce.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AmazonIdentityProvider> create(
      Provider<Context> contextProvider,
      Provider<AmazonAuthController> controllerProvider,
      Provider<EventBroadcaster> webViewControllerProvider) {
    return new ContextControllerFactory(contextProvider, controllerProvider, webViewControllerProvider);
  }

  private ContextControllerFactory(
      Provider<Context> contextProvider,
      Provider<AmazonAuthController> controllerProvider,
      Provider<EventBroadcaster> webViewControllerProvider) {
    // Assertions run only when enabled. Otherwise a null provider is kept and triggers
    // NullPointerException at the first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert controllerProvider != null;
    this.controllerProvider = controllerProvider;
    assert webViewControllerProvider != null;
    this.webViewControllerProvider = webViewControllerProvider;
  }
}
