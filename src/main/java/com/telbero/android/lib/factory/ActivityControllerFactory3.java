package com.telbero.android.lib.factory;

import android.app.Activity;
import com.telbero.android.lib.controller.ac.SharedPreferencesStore;
import com.telbero.android.lib.controller.permission.checker.ActivityPermissionChecker;
import com.telbero.android.lib.controller.permission.checker.PermissionChecker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * This is created by dagger. Do not edit!
 */
public final class ActivityControllerFactory3 implements Factory<PermissionChecker> {
  private final ControllerModule2 module;

  private final Provider<Activity> activityProvider;

  private final Provider<SharedPreferencesStore> menuProvider;

  @Override
  public final PermissionChecker get() {
    Activity activity = activityProvider.get();
    SharedPreferencesStore preferencesStore = menuProvider.get();
    return Preconditions.checkNotNull(new ActivityPermissionChecker(activity, preferencesStore), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ActivityControllerFactory3(ControllerModule2 module//
      , Provider<Activity> activityProvider//
      , Provider<SharedPreferencesStore> menuProvider//
  ) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert menuProvider != null;
    this.menuProvider = menuProvider;
  }

  public static Factory<PermissionChecker> create(ControllerModule2 module//
      , Provider<Activity> activityProvider//
      , Provider<SharedPreferencesStore> menuProvider//
  ) {
    return new ActivityControllerFactory3(module//
        , activityProvider//
        , menuProvider//
    );
  }
}
