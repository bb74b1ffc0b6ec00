/*
 * Returns the FragmentManager of whichever Activity the provider yields at call time, by way of
 * ActivityModule.fragmentManager. The module instance is kept but not needed for that static call.
 */
package com.telbero.android.lib.factory;

import android.app.Activity;
import android.app.FragmentManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FragmentManagerFactory implements Factory {
    private final ActivityModule module;
    private final Provider<Activity> activityProvider;

    @Override
    public final Object get() {
        // A null manager from the activity is turned into a NullPointerException with this
        // message.
        return (FragmentManager) Preconditions.checkNotNull(ActivityModule.fragmentManager(this.activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private FragmentManagerFactory(ActivityModule module, Provider<Activity> activityProvider) {
        assert module != null;

        this.module = module;
        assert activityProvider != null;

        this.activityProvider = activityProvider;
    }

    public static Factory<FragmentManager> create(ActivityModule module, Provider<Activity> activityProvider) {
        return new FragmentManagerFactory(module, activityProvider);
    }
}
