/*
 * Supplies a newly constructed RequestPlaceholder on every get(). RequestFactory takes a
 * RequestPlaceholder provider for the last argument to RequestManager.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.core.request.execution.RequestPlaceholder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RequestCacheFactory implements Factory<RequestPlaceholder> {
    private final RequestModule module;

    @Override
    public RequestPlaceholder get() {
        // The new object is never null, so checkNotNull simply returns it.
        return Preconditions.checkNotNull(new RequestPlaceholder(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private RequestCacheFactory(RequestModule module) {
        assert module != null;

        this.module = module;
    }

    public static Factory<RequestPlaceholder> create(RequestModule module) {
        return new RequestCacheFactory(module);
    }
}
