package com.telbero.android.lib.controller.webview.js.listener;

/**
 * Recomputes the margins of a page's web view, e.g. when the bars change their height
 */
public interface MainContentMarginListener {
    void setWebViewMargins();
}
