package com.telbero.android.lib.controller.listener;

import com.telbero.android.lib.view.custom.SGWebView;

/**
 * Informed when a web view's page has loaded
 */
public interface PageLoadListener {
    void onPageLoaded(SGWebView webView);
}
