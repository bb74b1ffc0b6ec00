/*
 * Builds an ActivityHelper for the Dagger graph from two injected providers, one for the Activity
 * and one for the ActivityResultRegistry. Each get() call asks both providers for a value,
 * Activity first and registry second. It passes them to a new ActivityHelper, so this factory
 * never caches an instance.
 */
package com.telbero.android.lib.di.core;

import android.app.Activity;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActivityControllerFactory implements Factory<ActivityHelper> {
  private final Provider<Activity> activityProvider;
  private final Provider<ActivityResultRegistry> controllerProvider;

  @Override
  public final ActivityHelper get() {
    Activity activity = activityProvider.get();
    ActivityResultRegistry activityResultRegistry = controllerProvider.get();
    return Preconditions.checkNotNull(
        new ActivityHelper(activity, activityResultRegistry),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private ActivityControllerFactory(Provider<Activity> activityProvider, Provider<ActivityResultRegistry> controllerProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert controllerProvider != null;
    this.controllerProvider = controllerProvider;
  }

  public static Factory<ActivityHelper> create(Provider<Activity> activityProvider, Provider<ActivityResultRegistry> controllerProvider) {
    return new ActivityControllerFactory(activityProvider, controllerProvider);
  }
}
