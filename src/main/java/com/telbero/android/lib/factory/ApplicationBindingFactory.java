package com.telbero.android.lib.factory;

import android.app.Application;
import com.telbero.android.lib.controller.permission.handler.PermissionComponent;
import com.telbero.android.lib.controller.permission.checker.PermissionChecker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * This is created by dagger. Do not edit!
 */
public final class ApplicationBindingFactory implements Factory<PermissionComponent> {
  private final ControllerModule2 module;

  private final Provider<Application> applicationProvider;

  private final Provider<PermissionChecker> viewProvider;

  @Override
  public final PermissionComponent get() {
    Application application = applicationProvider.get();
    PermissionChecker permissionChecker = viewProvider.get();
    return Preconditions.checkNotNull(new PermissionComponent(application, permissionChecker), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ApplicationBindingFactory(ControllerModule2 module//
      , Provider<Application> applicationProvider//
      , Provider<PermissionChecker> viewProvider//
  ) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  public static Factory<PermissionComponent> create(ControllerModule2 module//
      , Provider<Application> applicationProvider//
      , Provider<PermissionChecker> viewProvider//
  ) {
    return new ApplicationBindingFactory(module//
        , applicationProvider//
        , viewProvider//
    );
  }
}
