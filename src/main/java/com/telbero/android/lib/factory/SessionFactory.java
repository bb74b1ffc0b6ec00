/*
 * Builds a LocationTracker from a GoogleApiHandler, a NativeCommandHandler and a
 * PermissionController, taking each from its provider at get() time. The GoogleApiHandler matches
 * the type ApiClientFactory produces, and that factory wraps the GoogleApiClient type that
 * GoogleApiClientProvider configures for LocationServices. Every call constructs a new tracker.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.callbacks.NativeCommandHandler;
import com.telbero.android.lib.controller.googleapi.GoogleApiHandler;
import com.telbero.android.lib.controller.location.LocationTracker;
import com.telbero.android.lib.controller.permission.handler.PermissionController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionFactory implements Factory<LocationTracker> {
    private final SessionModule module;
    /**
     * Supplies the GoogleApiHandler, passed first to LocationTracker.
     */
    private final Provider<GoogleApiHandler> clientProvider;
    private final Provider<NativeCommandHandler> sessionProvider;
    private final Provider<PermissionController> cacheProvider;

    @Override
    public LocationTracker get() {
        GoogleApiHandler client = this.clientProvider.get();
        NativeCommandHandler session = this.sessionProvider.get();
        PermissionController cache = this.cacheProvider.get();
        // Arguments go client, command handler, permission controller, matching the
        // LocationTracker constructor. checkNotNull passes the non-null result through.
        return Preconditions.checkNotNull(new LocationTracker(client, session, cache), "Cannot return null from a non-@Nullable @Provides method");
    }

    private SessionFactory(SessionModule module, Provider<GoogleApiHandler> clientProvider, Provider<NativeCommandHandler> sessionProvider, Provider<PermissionController> cacheProvider) {
        // These assertions catch null providers only when assertions are enabled at runtime.
        assert module != null;

        this.module = module;
        assert clientProvider != null;

        this.clientProvider = clientProvider;
        assert sessionProvider != null;

        this.sessionProvider = sessionProvider;
        assert cacheProvider != null;

        this.cacheProvider = cacheProvider;
    }

    public static Factory<LocationTracker> create(SessionModule module, Provider<GoogleApiHandler> clientProvider, Provider<NativeCommandHandler> sessionProvider, Provider<PermissionController> cacheProvider) {
        return new SessionFactory(module, clientProvider, sessionProvider, cacheProvider);
    }
}
