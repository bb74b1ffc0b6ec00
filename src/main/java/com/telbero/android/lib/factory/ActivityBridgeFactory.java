/*
 * Supplies a BrightnessController for dependency injection: create stores the module and a
 * Provider<Activity>, and each get call pulls the current Activity from that provider and builds a
 * new ScreenBrightnessController around it.
 */
package com.telbero.android.lib.factory;

import android.app.Activity;

import com.telbero.android.lib.controller.ab.BrightnessController;
import com.telbero.android.lib.controller.ab.ScreenBrightnessController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityBridgeFactory implements Factory {
  private final ActivityModule2 module;

  private final Provider<Activity> activityProvider;

  private ActivityBridgeFactory(
      ActivityModule2 module, Provider<Activity> activityProvider) {  
    // These asserts run only when assertions are enabled, so with them off a null activityProvider
    // is accepted here and throws a NullPointerException only when get calls it.
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public final Object get() {  
    return Preconditions.checkNotNull(
        new ScreenBrightnessController(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BrightnessController> create(
      ActivityModule2 module, Provider<Activity> activityProvider) {  
    return new ActivityBridgeFactory(module, activityProvider);
  }
}
