/*
 * Builds a new PreloadedWebViewManager on each get call from a WebViewRegistry, a PageRouter, a
 * UrlUtils and an ActivityResultRegistry, and exposes it as PreloadedWebViewProvider. The
 * PageRouter can itself come from WebViewInterfaceFactory, which also takes a UrlUtils. If both
 * UrlUtils providers are backed by WebViewConfigFactory without caching, the manager and its
 * router hold separate UrlUtils objects.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.webview.WebViewRegistry;
import com.telbero.android.lib.controller.webview.preview.PreloadedWebViewManager;
import com.telbero.android.lib.controller.webview.preview.PreloadedWebViewProvider;
import com.telbero.android.lib.controller.webview.page.PageRouter;
import com.telbero.android.lib.controller.webview.page.UrlUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebViewPresenterFactory implements Factory {
    private final WebViewModule3 module;
    private final Provider<WebViewRegistry> webViewProvider;
    private final Provider<PageRouter> interfaceProvider;
    private final Provider<UrlUtils> settingsProvider;
    private final Provider<ActivityResultRegistry> listenerProvider;

    @Override
    public final Object get() {
        // All four providers are queried per call in constructor order; a provider that throws
        // aborts the build.
        WebViewRegistry webViewRegistry = this.webViewProvider.get();
        PageRouter pageRouter = this.interfaceProvider.get();
        UrlUtils urlUtils = this.settingsProvider.get();
        ActivityResultRegistry activityResultRegistry = this.listenerProvider.get();
        // The new manager cannot be null, so the check just hands it back under the provider
        // interface.
        return (PreloadedWebViewProvider) Preconditions.checkNotNull(new PreloadedWebViewManager(webViewRegistry, pageRouter, urlUtils, activityResultRegistry), "Cannot return null from a non-@Nullable @Provides method");
    }

    private WebViewPresenterFactory(WebViewModule3 module, Provider<WebViewRegistry> webViewProvider, Provider<PageRouter> interfaceProvider, Provider<UrlUtils> settingsProvider, Provider<ActivityResultRegistry> listenerProvider) {
        // These checks run only with assertions enabled.
        assert module != null;

        this.module = module;
        assert webViewProvider != null;

        this.webViewProvider = webViewProvider;
        assert interfaceProvider != null;

        this.interfaceProvider = interfaceProvider;
        assert settingsProvider != null;

        this.settingsProvider = settingsProvider;
        assert listenerProvider != null;

        this.listenerProvider = listenerProvider;
    }

    public static Factory<PreloadedWebViewProvider> create(WebViewModule3 module, Provider<WebViewRegistry> webViewProvider, Provider<PageRouter> interfaceProvider, Provider<UrlUtils> settingsProvider, Provider<ActivityResultRegistry> listenerProvider) {
        return new WebViewPresenterFactory(module, webViewProvider, interfaceProvider, settingsProvider, listenerProvider);
    }
}
