package com.telbero.android.lib.factory;

import b.i;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceFactory implements Factory<i> {
    private final RequestModule module;

    @Override
    public i get() {
        return Preconditions.checkNotNull(new i(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ServiceFactory(RequestModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<i> create(RequestModule module) {
        return new ServiceFactory(module);
    }
}
