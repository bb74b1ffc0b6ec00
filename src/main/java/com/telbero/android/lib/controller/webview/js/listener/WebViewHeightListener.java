package com.telbero.android.lib.controller.webview.js.listener;

/**
 * Receives the height of a web view's html content
 */
public interface WebViewHeightListener {
    void setContainerHeight(int height);
}
