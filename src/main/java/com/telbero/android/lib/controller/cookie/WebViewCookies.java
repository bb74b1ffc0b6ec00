package com.telbero.android.lib.controller.cookie;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.view.custom.SGWebView;

public final class WebViewCookies {

    /**
     * Logging tag for this class
     */
    public String tag = getClass().getSimpleName();

    /**
     * WebView CookieManager
     */
    public CookieManager cookieManager;

    /**
     * Constructor to initialize CookieManager
     */
    public WebViewCookies(final CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    /**
     * Allows third party cookies for the given WebView
     *
     * @param webView for which third party cookies should be enabled
     */
    public final synchronized void enableThirdPartyCookies(final SGWebView webView) {
        // Needs to be set individually for each webview instance
        cookieManager.setAcceptThirdPartyCookies(webView, true);
    }

    /**
     * Removes all cookies from the cookie manager
     */
    public final synchronized void clearCookies() {
        // The callback receives whether cookies were removed
        cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public final void onReceiveValue(final Boolean booleanValue) {
                Logger.debug(tag, "Cookies are removed: " + booleanValue);
            }
        });
    }
}
