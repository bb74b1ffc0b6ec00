/*
 * Produces a GoogleApiHandler, which is a GoogleApiConnectionQueue wrapping a GoogleApiClient and
 * the ActivityResultRegistry. Callers see only the GoogleApiHandler type, so the queue class can
 * change here without touching them. Each get() builds a new queue around whatever client the
 * provider returns.
 */
package com.telbero.android.lib.factory;

import com.google.android.gms.common.api.GoogleApiClient;
import com.telbero.android.lib.controller.googleapi.GoogleApiConnectionQueue;
import com.telbero.android.lib.controller.googleapi.GoogleApiHandler;
import com.telbero.android.lib.controller.activity.ActivityResultRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiClientFactory implements Factory<GoogleApiHandler> {
    private final GoogleApiModule module;
    private final Provider<GoogleApiClient> apiClientProvider;
    private final Provider<ActivityResultRegistry> controllerProvider;

    @Override
    public GoogleApiHandler get() {
        GoogleApiClient apiClient = this.apiClientProvider.get();
        ActivityResultRegistry controller = this.controllerProvider.get();
        // checkNotNull passes the new queue through unchanged. It throws NullPointerException with
        // this message only for a null value.
        return Preconditions.checkNotNull(new GoogleApiConnectionQueue(apiClient, controller), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ApiClientFactory(GoogleApiModule module, Provider<GoogleApiClient> apiClientProvider, Provider<ActivityResultRegistry> controllerProvider) {
        // Each argument is checked only by assertion, before it is stored.
        assert module != null;

        this.module = module;
        assert apiClientProvider != null;

        this.apiClientProvider = apiClientProvider;
        assert controllerProvider != null;

        this.controllerProvider = controllerProvider;
    }

    public static Factory<GoogleApiHandler> create(GoogleApiModule module, Provider<GoogleApiClient> apiClientProvider, Provider<ActivityResultRegistry> controllerProvider) {
        return new ApiClientFactory(module, apiClientProvider, controllerProvider);
    }
}
