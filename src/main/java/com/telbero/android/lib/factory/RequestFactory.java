/*
 * Assembles the RequestExecutor, implemented by RequestManager, from five injected parts: an
 * OkHttp ConnectionPool, a CookieJar, the WebViewRegistry, the WebViewCookies store and a
 * RequestPlaceholder. Each get() pulls every part from its provider and constructs a new manager,
 * so whether these parts are shared between managers depends on how the providers are scoped.
 * ServiceFactory and RequestCacheFactory in this package produce the ConnectionPool and
 * RequestPlaceholder types.
 */
package com.telbero.android.lib.factory;

import okhttp3.ConnectionPool;
import okhttp3.CookieJar;

import com.telbero.android.lib.controller.cookie.WebViewCookies;
import com.telbero.android.lib.controller.webview.WebViewRegistry;
import com.telbero.android.lib.core.request.execution.RequestExecutor;
import com.telbero.android.lib.core.request.execution.RequestManager;
import com.telbero.android.lib.core.request.execution.RequestPlaceholder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RequestFactory implements Factory<RequestExecutor> {
    private final RequestModule module;
    /**
     * Supplies the ConnectionPool that is passed first to RequestManager.
     */
    private final Provider<ConnectionPool> gsonProvider;
    /**
     * Supplies the CookieJar that is passed second.
     */
    private final Provider<CookieJar> timerProvider;
    private final Provider<WebViewRegistry> webViewProvider;
    private final Provider<WebViewCookies> controllerProvider;
    private final Provider<RequestPlaceholder> cacheProvider;

    @Override
    public RequestExecutor get() {
        ConnectionPool gson = this.gsonProvider.get();
        CookieJar timer = this.timerProvider.get();
        WebViewRegistry webView = this.webViewProvider.get();
        WebViewCookies controller = this.controllerProvider.get();
        RequestPlaceholder cache = this.cacheProvider.get();
        // The values are passed in the order the RequestManager constructor declares them: pool,
        // cookie jar, registry, WebViewCookies, placeholder.
        return Preconditions.checkNotNull(new RequestManager(gson, timer, webView, controller, cache), "Cannot return null from a non-@Nullable @Provides method");
    }

    private RequestFactory(RequestModule module, Provider<ConnectionPool> gsonProvider, Provider<CookieJar> timerProvider, Provider<WebViewRegistry> webViewProvider, Provider<WebViewCookies> controllerProvider, Provider<RequestPlaceholder> cacheProvider) {
        // Each assert stops a null provider only when assertions are enabled. A null that gets
        // past it surfaces as a NullPointerException on the first get().
        assert module != null;

        this.module = module;
        assert gsonProvider != null;

        this.gsonProvider = gsonProvider;
        assert timerProvider != null;

        this.timerProvider = timerProvider;
        assert webViewProvider != null;

        this.webViewProvider = webViewProvider;
        assert controllerProvider != null;

        this.controllerProvider = controllerProvider;
        assert cacheProvider != null;

        this.cacheProvider = cacheProvider;
    }

    public static Factory<RequestExecutor> create(RequestModule module, Provider<ConnectionPool> gsonProvider, Provider<CookieJar> timerProvider, Provider<WebViewRegistry> webViewProvider, Provider<WebViewCookies> controllerProvider, Provider<RequestPlaceholder> cacheProvider) {
        return new RequestFactory(module, gsonProvider, timerProvider, webViewProvider, controllerProvider, cacheProvider);
    }
}
