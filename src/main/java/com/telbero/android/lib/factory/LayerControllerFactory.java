/*
 * Supplies a MenuBarManager built from the ViewGroup stored in a WebViewModule2 and an
 * ActivityHolder from its provider. The view group comes from the module instance, while the
 * holder is fetched per call. Every get() therefore builds a new manager around the module's
 * current view group.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.menubar.ActivityHolder;
import com.telbero.android.lib.controller.menubar.MenuBarManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LayerControllerFactory implements Factory<MenuBarManager> {
  private final WebViewModule2 module;

  private final Provider<ActivityHolder> activityControllerProvider;

  @Override
  public MenuBarManager get() {
    // Reads module.viewGroup at call time and passes a null group through unchanged; only the
    // resulting manager is null-checked below.
    MenuBarManager provided =
        new MenuBarManager(module.viewGroup, activityControllerProvider.get());
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MenuBarManager> create(
      WebViewModule2 module, Provider<ActivityHolder> activityControllerProvider) {
    return new LayerControllerFactory(module, activityControllerProvider);
  }

  private LayerControllerFactory(
      WebViewModule2 module, Provider<ActivityHolder> activityControllerProvider) {
    assert module != null;
    this.module = module;
    assert activityControllerProvider != null;
    this.activityControllerProvider = activityControllerProvider;
  }
}
