/*
 * Hands out the Activity stored in an ActivityHolder, returning the same instance on every get()
 * and never creating one.
 */
package com.telbero.android.lib.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityProviderFactory implements Factory<Activity> {
    private final ActivityHolder module;

    @Override
    public Activity get() {
        // Throws NullPointerException with this message if the holder was built with a null
        // Activity.
        return Preconditions.checkNotNull(this.module.activity, "Cannot return null from a non-@Nullable @Provides method");
    }

    private ActivityProviderFactory(ActivityHolder module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<Activity> create(ActivityHolder module) {
        return new ActivityProviderFactory(module);
    }
}
