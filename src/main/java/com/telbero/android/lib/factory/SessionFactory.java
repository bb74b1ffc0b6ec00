package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.data.cache.DataCache;
import com.telbero.android.lib.controller.geolocation.GeoLocationController;
import com.telbero.android.lib.controller.location.LocationClient;
import com.telbero.android.lib.controller.state.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionFactory implements Factory<GeoLocationController> {
    private final SessionModule module;
    private final Provider<LocationClient> clientProvider;
    private final Provider<SessionManager> sessionProvider;
    private final Provider<DataCache> cacheProvider;

    @Override
    public GeoLocationController get() {
        LocationClient client = this.clientProvider.get();
        SessionManager session = this.sessionProvider.get();
        DataCache cache = this.cacheProvider.get();
        return Preconditions.checkNotNull(new GeoLocationController(client, session, cache), "Cannot return null from a non-@Nullable @Provides method");
    }

    private SessionFactory(SessionModule module, Provider<LocationClient> clientProvider, Provider<SessionManager> sessionProvider, Provider<DataCache> cacheProvider) {
        assert module != null;

        this.module = module;
        assert clientProvider != null;

        this.clientProvider = clientProvider;
        assert sessionProvider != null;

        this.sessionProvider = sessionProvider;
        assert cacheProvider != null;

        this.cacheProvider = cacheProvider;
    }

    public static Factory<GeoLocationController> create(SessionModule module, Provider<LocationClient> clientProvider, Provider<SessionManager> sessionProvider, Provider<DataCache> cacheProvider) {
        return new SessionFactory(module, clientProvider, sessionProvider, cacheProvider);
    }
}
