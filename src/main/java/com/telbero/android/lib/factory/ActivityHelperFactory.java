/*
 * Supplies an AnimationHelper by passing the Activity from the injected provider to
 * ActivityModule.provideHelper on every get call; that method is static, so the call goes through
 * the class rather than the stored module.
 */
package com.telbero.android.lib.factory;

import android.app.Activity;

import com.telbero.android.lib.controller.scanner.AnimationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityHelperFactory implements Factory {
  private final ActivityModule module;

  private final Provider<Activity> activityProvider;

  private ActivityHelperFactory(
      ActivityModule module, Provider<Activity> activityProvider) {  
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public final Object get() {  
    // Unlike a plain constructor call, provideHelper could return null, and then this throws a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        ActivityModule.provideHelper(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnimationHelper> create(
      ActivityModule module, Provider<Activity> activityProvider) {  
    return new ActivityHelperFactory(module, activityProvider);
  }
}
