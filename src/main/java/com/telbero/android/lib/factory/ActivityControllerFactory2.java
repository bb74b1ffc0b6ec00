/*
 * Supplies an ActivityHolder for the activity returned by the injected provider. Each get() call
 * builds it through WebViewModule2's static helper and rejects a null result.
 */
package com.telbero.android.lib.factory;

import android.app.Activity;
import com.telbero.android.lib.controller.menubar.ActivityHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActivityControllerFactory2 implements Factory<ActivityHolder> {
  private final WebViewModule2 module;

  private final Provider<Activity> activityProvider;

  @Override
  public ActivityHolder get() {
    // createActivityController is static, so the holder depends only on the activity fetched from
    // the provider on this call, and each call builds a new holder.
    ActivityHolder provided = WebViewModule2.createActivityController(activityProvider.get());
    // Throws NullPointerException with this message if the helper yields null, so callers can rely
    // on a non-null holder.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityHolder> create(
      WebViewModule2 module, Provider<Activity> activityProvider) {
    return new ActivityControllerFactory2(module, activityProvider);
  }

  private ActivityControllerFactory2(
      WebViewModule2 module, Provider<Activity> activityProvider) {
    assert module != null;
    this.module = module;
    // These asserts check only when the JVM runs with assertions enabled. Without them a null
    // provider is stored and fails with NullPointerException at the first get().
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }
}
