/*
 * Callbacks for a page cache of web views: show cached content, register views per page
 * identifier, push fresh content and route events.
 */
package com.telbero.android.lib.controller.ag;

import com.telbero.android.lib.view.custom.SGWebView;

public interface WebViewCacheListener {
    void showCachedPage(SGWebView webView, String pageIdentifier, String url, String content);

    void dispatchEvent(final String event, int callbackId, final String webViewUniqueIdentifier, final String data);

    void addView(final String pageIdentifier, final SGWebView newWebView);

    void notifyViews(final String pageIdentifier, final String url, final String content);
}
