/*
 * Supplies an IdentityBridge wired to an EventBroadcaster and an ActivityResultRegistry, both
 * obtained from providers at get() time. create() takes a PresentationModule along with the two
 * providers. get() builds the bridge directly with new, so every call returns a separate bridge.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.identity.IdentityBridge;
import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.webview.events.EventBroadcaster;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ControllerMFactory implements Factory<IdentityBridge> {
  private final PresentationModule module;

  private final Provider<EventBroadcaster> webViewControllerProvider;

  /**
   * Despite its name, this field supplies the ActivityResultRegistry, which is the bridge's second
   * constructor argument.
   */
  private final Provider<ActivityResultRegistry> controllerProvider;

  @Override
  public IdentityBridge get() {
    // The broadcaster is fetched before the registry, matching the constructor's parameter order.
    // A provider that throws stops the bridge from being built.
    IdentityBridge provided =
        new IdentityBridge(webViewControllerProvider.get(), controllerProvider.get());
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IdentityBridge> create(
      PresentationModule module,
      Provider<EventBroadcaster> webViewControllerProvider,
      Provider<ActivityResultRegistry> controllerProvider) {
    return new ControllerMFactory(module, webViewControllerProvider, controllerProvider);
  }

  private ControllerMFactory(
      PresentationModule module,
      Provider<EventBroadcaster> webViewControllerProvider,
      Provider<ActivityResultRegistry> controllerProvider) {
    // Checked only when assertions are enabled. A null provider would otherwise fail with
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert webViewControllerProvider != null;
    this.webViewControllerProvider = webViewControllerProvider;
    assert controllerProvider != null;
    this.controllerProvider = controllerProvider;
  }
}
