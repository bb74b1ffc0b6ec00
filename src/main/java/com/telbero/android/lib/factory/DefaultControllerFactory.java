package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.permission.request.PermissionUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This is created by dagger. Do not edit!
 */
public final class DefaultControllerFactory implements Factory<PermissionUtils> {
  private final ControllerModule2 module;

  @Override
  public final PermissionUtils get() {
    PermissionUtils result = new PermissionUtils();
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  private DefaultControllerFactory(ControllerModule2 module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<PermissionUtils> create(ControllerModule2 module) {
    return new DefaultControllerFactory(module);
  }
}
