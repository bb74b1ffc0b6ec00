/*
 * Builds a new EventPipeline on every get call from the current NativeCommandHandler and
 * WebViewRegistry. It takes no module; create stores only the two providers.
 * WebViewPresenterFactory also requests a WebViewRegistry, so whether the pipeline and the
 * preloaded view manager see the same registry depends on how that provider is backed.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.callbacks.NativeCommandHandler;
import com.telbero.android.lib.controller.webview.WebViewRegistry;
import com.telbero.android.lib.controller.webview.event2.EventPipeline;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebViewHolderFactory implements Factory {
    private final Provider<NativeCommandHandler> controllerProvider;
    private final Provider<WebViewRegistry> webViewProvider;

    @Override
    public final Object get() {
        NativeCommandHandler nativeCommandHandler = this.controllerProvider.get();
        WebViewRegistry webViewRegistry = this.webViewProvider.get();
        // Construction with new cannot produce null, so the check only forwards the pipeline.
        return (EventPipeline) Preconditions.checkNotNull(new EventPipeline(nativeCommandHandler, webViewRegistry), "Cannot return null from a non-@Nullable @Provides method");
    }

    private WebViewHolderFactory(Provider<NativeCommandHandler> controllerProvider, Provider<WebViewRegistry> webViewProvider) {
        // Null providers are caught here only with assertions enabled; otherwise they fail in get.
        assert controllerProvider != null;

        this.controllerProvider = controllerProvider;
        assert webViewProvider != null;

        this.webViewProvider = webViewProvider;
    }

    public static Factory<EventPipeline> create(Provider<NativeCommandHandler> controllerProvider, Provider<WebViewRegistry> webViewProvider) {
        return new WebViewHolderFactory(controllerProvider, webViewProvider);
    }
}
