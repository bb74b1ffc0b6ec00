/*
 * Builds a FacebookLoginHandler from an EventBroadcaster and an ActivityResultRegistry, taking
 * both from injected providers at the moment get() runs. The constructor is private, so create()
 * is the only way to obtain this factory, and each get() call constructs a new handler.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.facebook.FacebookLoginHandler;
import com.telbero.android.lib.controller.webview.events.EventBroadcaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActionHandlerFactory implements Factory<FacebookLoginHandler> {
    private final Provider<EventBroadcaster> webViewHelperProvider;
    private final Provider<ActivityResultRegistry> controllerProvider;

    /**
     * Fetches both dependencies in constructor order. checkNotNull returns the handler, or throws
     * NullPointerException with the given message if the value is null.
     */
    @Override
    public FacebookLoginHandler get() {
        EventBroadcaster webViewHelper = this.webViewHelperProvider.get();
        ActivityResultRegistry controller = this.controllerProvider.get();
        return Preconditions.checkNotNull(new FacebookLoginHandler(webViewHelper, controller), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ActionHandlerFactory(Provider<EventBroadcaster> webViewHelperProvider, Provider<ActivityResultRegistry> controllerProvider) {
        // These assertions reject a null provider only when the JVM runs with assertions enabled.
        assert webViewHelperProvider != null;

        this.webViewHelperProvider = webViewHelperProvider;
        assert controllerProvider != null;

        this.controllerProvider = controllerProvider;
    }

    public static Factory<FacebookLoginHandler> create(Provider<EventBroadcaster> webViewHelperProvider, Provider<ActivityResultRegistry> controllerProvider) {
        return new ActionHandlerFactory(webViewHelperProvider, controllerProvider);
    }
}
