package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.permission.handler.PermissionController;
import com.telbero.android.lib.controller.permission.handler.PermissionControllerImpl;
import com.telbero.android.lib.controller.permission.handler.PermissionComponent;
import com.telbero.android.lib.controller.permission.listener.ActivityHolder;
import com.telbero.android.lib.controller.permission.checker.PermissionChecker;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * This is created by dagger. Do not edit!
 */
public final class ControllerBindingFactory implements Factory<PermissionController> {
  private final ControllerModule2 module;

  private final Provider<PermissionChecker> viewProvider;

  private final Provider<PermissionComponent> presenterProvider;

  private final Provider<ActivityHolder> navigatorProvider;

  private final Provider<ActivityHelper> controllerProvider;

  @Override
  public final PermissionController get() {
    PermissionChecker permissionChecker = viewProvider.get();
    PermissionComponent permissionComponent = presenterProvider.get();
    ActivityHolder activityHolder = navigatorProvider.get();
    ActivityHelper activityHelper = controllerProvider.get();
    return Preconditions.checkNotNull(new PermissionControllerImpl(permissionChecker, permissionComponent, activityHolder, activityHelper), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ControllerBindingFactory(ControllerModule2 module//
      , Provider<PermissionChecker> viewProvider//
      , Provider<PermissionComponent> presenterProvider//
      , Provider<ActivityHolder> navigatorProvider//
      , Provider<ActivityHelper> controllerProvider//
  ) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert controllerProvider != null;
    this.controllerProvider = controllerProvider;
  }

  public static Factory<PermissionController> create(ControllerModule2 module//
      , Provider<PermissionChecker> viewProvider//
      , Provider<PermissionComponent> presenterProvider//
      , Provider<ActivityHolder> navigatorProvider//
      , Provider<ActivityHelper> controllerProvider//
  ) {
    return new ControllerBindingFactory(module//
        , viewProvider//
        , presenterProvider//
        , navigatorProvider//
        , controllerProvider//
    );
  }
}
