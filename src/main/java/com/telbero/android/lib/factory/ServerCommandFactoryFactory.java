/*
 * Supplies SGServerCommandFactory instances: create stores a CommandFactoryModule and three
 * providers, and each get call draws a NativeCommandHandler, a PermissionController and a
 * PermissionUtils from them and passes them, in that order, to a new SGServerCommandFactory. The
 * factory class is reachable only through create because its constructor is private.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.callbacks.NativeCommandHandler;
import com.telbero.android.lib.controller.cmdhandler.SGServerCommandFactory;
import com.telbero.android.lib.controller.permission.handler.PermissionController;
import com.telbero.android.lib.controller.permission.request.PermissionUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServerCommandFactoryFactory implements Factory {
  private final CommandFactoryModule module;

  private final Provider<NativeCommandHandler> controllerProvider;

  private final Provider<PermissionController> permissionControllerProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  /**
   * Each assert runs only with assertions enabled; otherwise a null provider is stored and throws
   * a NullPointerException at its first use in get.
   */
  private ServerCommandFactoryFactory(
      CommandFactoryModule module, 
      Provider<NativeCommandHandler> controllerProvider, Provider<PermissionController> permissionControllerProvider, Provider<PermissionUtils> permissionUtilsProvider) {  
    assert module != null;
    this.module = module;
    assert controllerProvider != null;
    this.controllerProvider = controllerProvider;
    assert permissionControllerProvider != null;
    this.permissionControllerProvider = permissionControllerProvider;
    assert permissionUtilsProvider != null;
    this.permissionUtilsProvider = permissionUtilsProvider;
  }

  @Override
  public final Object get() {  
    // The binding type is the concrete SGServerCommandFactory, not an interface, so callers
    // receive that class directly; the null check always passes for a new expression.
    return Preconditions.checkNotNull(
        new SGServerCommandFactory(
            controllerProvider.get(), permissionControllerProvider.get(), permissionUtilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SGServerCommandFactory> create(
      CommandFactoryModule module, 
      Provider<NativeCommandHandler> controllerProvider, Provider<PermissionController> permissionControllerProvider, Provider<PermissionUtils> permissionUtilsProvider) {  
    return new ServerCommandFactoryFactory(module, controllerProvider, permissionControllerProvider, permissionUtilsProvider);
  }
}
