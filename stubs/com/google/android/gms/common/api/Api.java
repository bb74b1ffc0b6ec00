/*
 * Stand-in for Google Play services (play-services-basement): one API that a GoogleApiClient can
 * use; it builds that API's client when the GoogleApiClient is built.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public final class Api<O> {
    /** The client of one API inside a GoogleApiClient. */
    public interface zzb {
        void connect();

        void disconnect();
    }

    /** Builds an API's client for a context and the options given to GoogleApiClient.Builder. */
    public interface ClientBuilder<O> {
        zzb build(Context context, O options);
    }

    private final String name;
    private final ClientBuilder<O> clientBuilder;

    public Api(String name, ClientBuilder<O> clientBuilder) {
        this.name = name;
        this.clientBuilder = clientBuilder;
    }

    final zzb buildClient(Context context, O options) {
        return clientBuilder.build(context, options);
    }

    @Override
    public String toString() {
        return name;
    }
}
