/*
 * Exposes the CalraVikController from its provider under the PlotController type, creating nothing
 * of its own. Whether this and GeofencingBridgeFactory hand out one shared controller depends
 * entirely on the provider behind both.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.geofencing.calravik.PlotController;
import com.telbero.android.lib.controller.geofencing.calravik.CalraVikController;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GeofencingProviderFactory implements Factory {
    private final GeofencingModule module;
    private final Provider<CalraVikController> provider;

    @Override
    public final Object get() {
        // A null controller from the provider fails here with this message rather than reaching
        // the caller.
        return (PlotController) Preconditions.checkNotNull(this.provider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private GeofencingProviderFactory(GeofencingModule module, Provider<CalraVikController> provider) {
        assert module != null;

        this.module = module;
        assert provider != null;

        this.provider = provider;
    }

    public static Factory<PlotController> create(GeofencingModule module, Provider<CalraVikController> provider) {
        return new GeofencingProviderFactory(module, provider);
    }
}
