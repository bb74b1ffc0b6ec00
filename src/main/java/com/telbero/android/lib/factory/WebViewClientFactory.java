/*
 * Wraps an EventBroadcaster in a new BufferedEventBroadcaster on each get(). WebViewBridgeFactory
 * hands out this buffered type as an EventListener, and WebViewHelperFactory produces the
 * EventBroadcaster type taken here.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.webview.events.BufferedEventBroadcaster;
import com.telbero.android.lib.controller.webview.events.EventBroadcaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebViewClientFactory implements Factory<BufferedEventBroadcaster> {
    private final WebViewModule module;
    private final Provider<EventBroadcaster> webViewHelperProvider;

    @Override
    public BufferedEventBroadcaster get() {
        // The inner broadcaster comes from the provider, so whether successive wrappers share one
        // EventBroadcaster depends on how that provider is scoped.
        EventBroadcaster helper = this.webViewHelperProvider.get();
        return Preconditions.checkNotNull(new BufferedEventBroadcaster(helper), "Cannot return null from a non-@Nullable @Provides method");
    }

    private WebViewClientFactory(WebViewModule module, Provider<EventBroadcaster> webViewHelperProvider) {
        assert module != null;

        this.module = module;
        assert webViewHelperProvider != null;
        this.webViewHelperProvider = webViewHelperProvider;
    }

    public static Factory<BufferedEventBroadcaster> create(WebViewModule module, Provider<EventBroadcaster> webViewHelperProvider) {
        return new WebViewClientFactory(module, webViewHelperProvider);
    }
}
