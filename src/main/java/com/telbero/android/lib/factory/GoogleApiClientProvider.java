/*
 * Builds a GoogleApiClient for the injected Context with only the LocationServices API added, so
 * the client is configured for that API alone.
 */
package com.telbero.android.lib.factory;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GoogleApiClientProvider implements Factory<GoogleApiClient> {
    private final GoogleApiModule module;
    private final Provider<Context> contextProvider;

    @Override
    public GoogleApiClient get() {
        // The Context is read on every call, so each get() builds a separate client.
        Context context = this.contextProvider.get();
        // build() does not connect the client, so whoever receives it must connect it before using
        // LocationServices.
        GoogleApiClient client = (new GoogleApiClient.Builder(context)).addApi(LocationServices.API).build();
        return Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    }

    private GoogleApiClientProvider(GoogleApiModule module, Provider<Context> contextProvider) {
        assert module != null;

        this.module = module;
        assert contextProvider != null;

        this.contextProvider = contextProvider;
    }

    public static Factory<GoogleApiClient> create(GoogleApiModule module, Provider<Context> contextProvider) {
        return new GoogleApiClientProvider(module, contextProvider);
    }
}
