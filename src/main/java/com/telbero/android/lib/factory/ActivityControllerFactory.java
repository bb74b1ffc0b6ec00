/*
 * Builds an AmazonAuthController from the current Activity and the ActivityResultRegistry, reading
 * each from its provider when get() is called. Instances come only through create(), and each
 * get() constructs a new controller.
 */
package com.telbero.android.lib.factory;

import android.app.Activity;

import com.telbero.android.lib.controller.amazonpay.AmazonAuthController;
import com.telbero.android.lib.controller.activity.ActivityResultRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActivityControllerFactory implements Factory<AmazonAuthController> {
    private final Provider<Activity> activityProvider;
    private final Provider<ActivityResultRegistry> controllerProvider;

    @Override
    public AmazonAuthController get() {
        // Because the Activity is read here and not in the constructor, the factory can be created
        // before an Activity exists.
        Activity activity = this.activityProvider.get();
        ActivityResultRegistry controller = this.controllerProvider.get();
        return Preconditions.checkNotNull(new AmazonAuthController(activity, controller), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ActivityControllerFactory(Provider<Activity> activityProvider, Provider<ActivityResultRegistry> controllerProvider) {
        assert activityProvider != null;

        this.activityProvider = activityProvider;
        // These null checks fire only when assertions are enabled.
        assert controllerProvider != null;
        this.controllerProvider = controllerProvider;
    }

    public static Factory<AmazonAuthController> create(Provider<Activity> activityProvider, Provider<ActivityResultRegistry> controllerProvider) {
        return new ActivityControllerFactory(activityProvider, controllerProvider);
    }
}
