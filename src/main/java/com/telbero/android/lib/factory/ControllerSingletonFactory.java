package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.resource.ResourceMonitor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This is created by dagger. Do not edit!
 */
public final class ControllerSingletonFactory implements Factory<ResourceMonitor> {

  @Override
  public final ResourceMonitor get() {
    ResourceMonitor result = new ResourceMonitor();
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final ControllerSingletonFactory INSTANCE = new ControllerSingletonFactory();

  public static Factory<ResourceMonitor> create() {
    return INSTANCE;
  }
}
