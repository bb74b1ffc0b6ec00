package com.telbero.android.lib.controller.listener;

/**
 * Follows a web view's page loading: start, finish and progress
 */
public interface WebViewListener {
    void onPageStarted(String url, boolean isSecure, boolean isTrusted);

    void onPageFinished(String url);

    void onScaleChanged(float progress);
}
