package com.telbero.android.lib.factory;

import android.app.Activity;
import com.telbero.android.lib.controller.permission.listener.ActivityHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * This is created by dagger. Do not edit!
 */
public final class ActivityHolderFactory implements Factory<ActivityHolder> {
  private final ControllerModule2 module;

  private final Provider<Activity> activityProvider;

  @Override
  public final ActivityHolder get() {
    Activity activity = activityProvider.get();
    return Preconditions.checkNotNull(new ActivityHolder(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ActivityHolderFactory(ControllerModule2 module//
      , Provider<Activity> activityProvider//
  ) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public static Factory<ActivityHolder> create(ControllerModule2 module//
      , Provider<Activity> activityProvider//
  ) {
    return new ActivityHolderFactory(module//
        , activityProvider//
    );
  }
}
