/*
 * Lets callers create, initialise and look up SGWebViews by unique id; WebViewManager implements
 * it.
 */
package com.telbero.android.lib.controller.webview;

import com.telbero.android.lib.view.custom.SGWebView;

public interface WebViewRegistry {
    SGWebView getWebView(long id);
    SGWebView initWebView(SGWebView webView, String webViewType, String sourceUrl);
    SGWebView createWebView(String webViewType, String sourceUrl);
}
