/*
 * Exposes the BufferedEventBroadcaster from its provider under the EventListener type. Consumers
 * of EventListener therefore receive whatever buffered broadcaster the provider returns, and this
 * factory constructs nothing itself.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.webview.events.BufferedEventBroadcaster;
import com.telbero.android.lib.controller.webview.events.EventListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebViewBridgeFactory implements Factory<EventListener> {
    private final WebViewModule module;
    private final Provider<BufferedEventBroadcaster> webViewProvider;

    @Override
    public EventListener get() {
        // Unlike factories that call new, this value comes from a provider, so checkNotNull throws
        // NullPointerException if that provider returns null.
        return Preconditions.checkNotNull(this.webViewProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private WebViewBridgeFactory(WebViewModule module, Provider<BufferedEventBroadcaster> webViewProvider) {
        assert module != null;
        this.module = module;
        assert webViewProvider != null;
        this.webViewProvider = webViewProvider;
    }

    public static Factory<EventListener> create(WebViewModule module, Provider<BufferedEventBroadcaster> webViewProvider) {
        return new WebViewBridgeFactory(module, webViewProvider);
    }
}
