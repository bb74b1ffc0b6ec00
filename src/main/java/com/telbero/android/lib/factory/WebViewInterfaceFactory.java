/*
 * Builds the page router: each get call creates a PageRouterImpl from a PageRequester, a
 * WebViewCacheListener and a UrlUtils, and exposes it as PageRouter. WebViewConfigFactory yields
 * UrlUtils objects, and WebViewPresenterFactory requests PageRouter to build the preloaded view
 * manager. The module and the three providers come from create and stay fixed.
 */
package com.telbero.android.lib.factory;

import com.telbero.android.lib.controller.ag.WebViewCacheListener;
import com.telbero.android.lib.controller.webview.page.PageRouter;
import com.telbero.android.lib.controller.webview.page.PageRouterImpl;
import com.telbero.android.lib.controller.webview.page.UrlUtils;
import com.telbero.android.lib.core.page.PageRequester;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebViewInterfaceFactory implements Factory {
    private final ControllerFactoryModule module;
    private final Provider<PageRequester> coreProvider;
    private final Provider<WebViewCacheListener> controllerProvider;
    private final Provider<UrlUtils> webViewProvider;

    @Override
    public final Object get() {
        // The three providers are read in constructor order on every call, so a throwing provider
        // leaves no router behind.
        PageRequester pageRequester = this.coreProvider.get();
        WebViewCacheListener webViewCacheListener = this.controllerProvider.get();
        UrlUtils urlUtils = this.webViewProvider.get();
        // Callers get only the PageRouter interface, not PageRouterImpl.
        return (PageRouter) Preconditions.checkNotNull(new PageRouterImpl(pageRequester, webViewCacheListener, urlUtils), "Cannot return null from a non-@Nullable @Provides method");
    }

    private WebViewInterfaceFactory(ControllerFactoryModule module, Provider<PageRequester> coreProvider, Provider<WebViewCacheListener> controllerProvider, Provider<UrlUtils> webViewProvider) {
        // Assertions guard the arguments only when enabled.
        assert module != null;

        this.module = module;
        assert coreProvider != null;

        this.coreProvider = coreProvider;
        assert controllerProvider != null;

        this.controllerProvider = controllerProvider;
        assert webViewProvider != null;

        this.webViewProvider = webViewProvider;
    }

    public static Factory<PageRouter> create(ControllerFactoryModule module, Provider<PageRequester> coreProvider, Provider<WebViewCacheListener> controllerProvider, Provider<UrlUtils> webViewProvider) {
        return new WebViewInterfaceFactory(module, coreProvider, controllerProvider, webViewProvider);
    }
}
