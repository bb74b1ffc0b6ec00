/*
 * Supplies a new DefaultTabParamsFactory through WebViewModule2's static helper, using one shared
 * provider instance.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.navigation.TabParamsFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PageFactoryProvider implements Factory<TabParamsFactory> {
    /**
     * Holds no state, so this one instance, returned by getInstance(), can serve every caller.
     */
    private static final PageFactoryProvider INSTANCE = new PageFactoryProvider();

    @Override
    public TabParamsFactory get() {
        // Each call creates a separate tab params factory object.
        TabParamsFactory provided = WebViewModule2.createPageFactory();
        return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TabParamsFactory> getInstance() {
        return INSTANCE;
    }
}
