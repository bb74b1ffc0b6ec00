package com.telbero.android.lib.controller.webview.preview;

import com.telbero.android.lib.controller.activity.ActivityResultHandlers;
import com.telbero.android.lib.view.custom.SGWebView;

/**
 * Interface for {@link SGWebView} providers
 */
public interface PreloadedWebViewProvider extends ActivityResultHandlers.LifecycleListener {

    /**
     * Create a WebView and load the given url in it.
     *
     * @param src The url to be loaded.
     */
    void preload(String src);

    /**
     * Returns a preloaded {@link SGWebView} instance or, if none exists yet, starts preloading
     * one and returns {@code null}.
     *
     * @param src The url of the web view to get.
     * @return The web view or {@code null}
     */
    SGWebView takePreloadedView(String src);

    /**
     * Clears all preloaded previews.
     */
    void clearPreviews();
}
