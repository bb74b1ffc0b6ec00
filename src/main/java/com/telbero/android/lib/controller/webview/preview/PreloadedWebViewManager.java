package com.telbero.android.lib.controller.webview.preview;

import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.webview.WebViewRegistry;
import com.telbero.android.lib.controller.webview.page.PageRouter;
import com.telbero.android.lib.controller.webview.page.UrlUtils;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;

/**
 * <p>This class is responsible for providing preloaded {@link SGWebView} instances from a map of
 * preloaded {@link SGWebView}s. If a certain {@link SGWebView} instance does not exist in this map
 * a new {@link SGWebView} instance is created and added to the map.
 * </p>
 */
public final class PreloadedWebViewManager implements PreloadedWebViewProvider {
    /**
     * Tag used for logging
     */
    protected String logTag = this.getClass().getSimpleName();

    /**
     * Loads the source url into newly created preview views.
     */
    private PageRouter previewListener;

    /**
     * Web view factory
     */
    private WebViewRegistry webViewFactory;

    /**
     * The preloaded views.
     */
    private HashMap<String, SGWebView> previewViews;

    /**
     * Url helper.
     */
    private UrlUtils previewUrls;

    /**
     * Constructor
     *
     * @param factory          The web view factory
     * @param previewListener  Loads urls into preview views
     * @param previewUrls      Url helper
     * @param resultRegistry   Activity result registry this instance registers with.
     */
    public PreloadedWebViewManager(WebViewRegistry factory,
                                   PageRouter previewListener,
                                   UrlUtils previewUrls,
                                   ActivityResultRegistry resultRegistry) {
        this.webViewFactory = factory;
        this.previewListener = previewListener;
        this.previewUrls = previewUrls;

        resultRegistry.registerListener(this);

        previewViews = new HashMap<>();
    }

    @Override
    public final void preload(String src) {
        if (UrlUtils.isSgApiUrl(src)) {
            src = UrlUtils.stripUrlScheme(src);
        }

        createPreview(src);
    }

    @Override
    public final SGWebView takePreloadedView(String src) {
        SGWebView view = previewViews.remove(src);

        if (view != null) {
            view.onResume();
            Logger.debug(logTag, "found preloaded view: " + src);
        } else {
            Logger.debug(logTag, "no preloaded view found for: " + src);
            createPreview(src);
        }

        return view;
    }

    /**
     * Creates a preview view.
     *
     * @param src The source url
     */
    private void createPreview(String src) {
        if (previewViews.containsKey(src)) {
            return;
        }

        SGWebView view = webViewFactory.createWebView("preview", src);

        Logger.debug(logTag, "Created preview view for src: " + src);

        if (!previewViews.containsKey(src)) {
            previewViews.put(src, view);
            previewListener.loadSgPage(view, src);
        }
    }

    @Override
    public final void onDestroy() {
        Logger.verbose(logTag, "onDestroy called. Clear preloaded webview map.");
        previewViews.clear();
    }

    @Override
    public final void clearPreviews() {
        for (SGWebView view : previewViews.values()) {
            view.deallocate();
        }
        previewViews.clear();
    }
}
