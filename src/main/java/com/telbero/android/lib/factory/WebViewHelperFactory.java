/*
 * Creates a new EventBroadcaster on each get(); this type feeds WebViewClientFactory and
 * ActionHandlerFactory.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.webview.events.EventBroadcaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebViewHelperFactory implements Factory<EventBroadcaster> {
    private final WebViewModule module;

    @Override
    public EventBroadcaster get() {
        // This factory never caches, so sharing one broadcaster has to come from scoping around
        // it.
        return Preconditions.checkNotNull(new EventBroadcaster(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private WebViewHelperFactory(WebViewModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<EventBroadcaster> create(WebViewModule module) {
        return new WebViewHelperFactory(module);
    }
}
