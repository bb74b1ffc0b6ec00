/*
 * Supplies a new OkHttp ConnectionPool with the library's default limits on each get().
 * RequestFactory consumes this type as its first RequestManager argument.
 */
package com.telbero.android.lib.factory;

import okhttp3.ConnectionPool;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceFactory implements Factory<ConnectionPool> {
    private final RequestModule module;

    @Override
    public ConnectionPool get() {
        // Each call makes a fresh pool, so any sharing relies on how the component scopes this
        // factory.
        return Preconditions.checkNotNull(new ConnectionPool(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ServiceFactory(RequestModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<ConnectionPool> create(RequestModule module) {
        return new ServiceFactory(module);
    }
}
