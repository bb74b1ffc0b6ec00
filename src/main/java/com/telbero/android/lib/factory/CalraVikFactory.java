/*
 * Builds a new CalraVikController on every get call from an activity, a JSON codec, a preferences
 * store and a buffered event broadcaster. Each of these is pulled from its own provider at the
 * moment of the call. The constructor is private, so create is the only way to obtain the factory,
 * and it keeps the module and the four providers. Nothing is cached here: two get calls yield two
 * controllers, while sharing of the inputs depends on the providers.
 */
package com.telbero.android.lib.factory;

import android.app.Activity;
import com.telbero.android.lib.controller.geofencing.calravik.CalraVikController;
import com.telbero.android.lib.controller.json.JsonCodec;
import com.telbero.android.lib.controller.ac.SharedPreferencesStore;
import com.telbero.android.lib.controller.webview.events.BufferedEventBroadcaster;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CalraVikFactory implements Factory {
    private final GeofencingModule module;
    private final Provider<Activity> activityProvider;
    private final Provider<JsonCodec> presenterProvider;
    private final Provider<SharedPreferencesStore> helperProvider;
    private final Provider<BufferedEventBroadcaster> webViewProvider;

    @Override
    public final Object get() {
        // Providers are read in parameter order before construction, so a provider that throws
        // stops the build before any controller exists.
        Activity activity = this.activityProvider.get();
        JsonCodec jsonCodec = this.presenterProvider.get();
        SharedPreferencesStore sharedPreferencesStore = this.helperProvider.get();
        BufferedEventBroadcaster bufferedEventBroadcaster = this.webViewProvider.get();
        // checkNotNull throws a NullPointerException with this message on null, but an object made
        // with new is never null, so this only passes the controller through.
        return (CalraVikController) Preconditions.checkNotNull(new CalraVikController(activity, jsonCodec, sharedPreferencesStore, bufferedEventBroadcaster), "Cannot return null from a non-@Nullable @Provides method");
    }

    private CalraVikFactory(GeofencingModule module, Provider<Activity> activityProvider, Provider<JsonCodec> presenterProvider, Provider<SharedPreferencesStore> helperProvider, Provider<BufferedEventBroadcaster> webViewProvider) {
        // These null checks run only when Java assertions are enabled; otherwise a null provider
        // surfaces later as a NullPointerException inside get.
        assert module != null;

        this.module = module;
        assert activityProvider != null;

        this.activityProvider = activityProvider;
        assert presenterProvider != null;

        this.presenterProvider = presenterProvider;
        assert helperProvider != null;

        this.helperProvider = helperProvider;
        assert webViewProvider != null;

        this.webViewProvider = webViewProvider;
    }

    public static Factory<CalraVikController> create(GeofencingModule module, Provider<Activity> activityProvider, Provider<JsonCodec> presenterProvider, Provider<SharedPreferencesStore> helperProvider, Provider<BufferedEventBroadcaster> webViewProvider) {
        return new CalraVikFactory(module, activityProvider, presenterProvider, helperProvider, webViewProvider);
    }
}
