/*
 * Supplies the ActivityResultRegistry interface as a new ActivityResultRegistryImpl.
 */
package com.telbero.android.lib.di.core;

import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.activity.ActivityResultRegistryImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SimpleControllerFactory implements Factory<ActivityResultRegistry> {
  /**
   * This factory is stateless and shared. Each get() builds a new registry, so consumers share one
   * only when a scoped provider wraps this factory.
   */
  private static final SimpleControllerFactory INSTANCE = new SimpleControllerFactory();

  @Override
  public final ActivityResultRegistry get() {
    return Preconditions.checkNotNull(
        new ActivityResultRegistryImpl(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityResultRegistry> create() {
    return INSTANCE;
  }
}
