/*
 * Provides a TrackingDispatcher built from the injected ActivityResultRegistry.
 */
package com.telbero.android.lib.di.core;

import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.tracking2.TrackingDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PluginControllerFactory implements Factory<TrackingDispatcher> {
  private final Provider<ActivityResultRegistry> controllerProvider;

  @Override
  public final TrackingDispatcher get() {
    ActivityResultRegistry activityResultRegistry = controllerProvider.get();
    return Preconditions.checkNotNull(
        new TrackingDispatcher(activityResultRegistry),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private PluginControllerFactory(Provider<ActivityResultRegistry> controllerProvider) {
    assert controllerProvider != null;
    this.controllerProvider = controllerProvider;
  }

  public static Factory<TrackingDispatcher> create(Provider<ActivityResultRegistry> controllerProvider) {
    return new PluginControllerFactory(controllerProvider);
  }
}
