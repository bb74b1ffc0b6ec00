package com.telbero.android.lib.factory;

import android.app.Activity;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dialog.DialogContext;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dialog.ErrorDialogHandler;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dialog.ErrorDialogTarget;
import com.telbero.android.lib.util.ResourceResolver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * This is created by dagger. Do not edit!
 */
public final class ActivityBridgeFactory2 implements Factory<ErrorDialogTarget> {
  private final Provider<ActivityHelper> controllerProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<ResourceResolver> deviceInfoProvider;

  @Override
  public final ErrorDialogTarget get() {
    ActivityHelper activityHelper = controllerProvider.get();
    Activity activity = activityProvider.get();
    ResourceResolver resourceResolver = deviceInfoProvider.get();
    DialogContext dialogContext = new DialogContext(resourceResolver, activity);
    return Preconditions.checkNotNull(new ErrorDialogHandler(activityHelper, dialogContext), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ActivityBridgeFactory2(Provider<ActivityHelper> controllerProvider//
      , Provider<Activity> activityProvider//
      , Provider<ResourceResolver> deviceInfoProvider//
  ) {
    assert controllerProvider != null;
    this.controllerProvider = controllerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  public static Factory<ErrorDialogTarget> create(Provider<ActivityHelper> controllerProvider//
      , Provider<Activity> activityProvider//
      , Provider<ResourceResolver> deviceInfoProvider//
  ) {
    return new ActivityBridgeFactory2(controllerProvider//
        , activityProvider//
        , deviceInfoProvider//
    );
  }
}
