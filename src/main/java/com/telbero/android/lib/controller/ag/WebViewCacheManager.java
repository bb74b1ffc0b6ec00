package com.telbero.android.lib.controller.ag;

import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.webview.WebViewRegistry;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the web views registered per page identifier and loads cached or fresh content into them.
 * Events are dispatched to the web view whose unique id prefixes the event name.
 */
public final class WebViewCacheManager implements WebViewCacheListener {
    private Map<String, List<SGWebView>> viewsByIdentifier;
    private String tag = getClass().getSimpleName();
    private WebViewRegistry webViewManager;

    public WebViewCacheManager(WebViewRegistry webViewManager) {
        this.webViewManager = webViewManager;
        this.viewsByIdentifier = new HashMap<>();
    }

    /**
     * A view was created and will be registered with page identifier, for update notifications
     *
     * @param pageIdentifier idendifier if page that was loaded
     * @param view           the webview instance.
     */
    @Override
    public final void addView(final String pageIdentifier, final SGWebView view) {
        Logger.info(tag, "add view " + view.getUniqueId() + " for identifier " + pageIdentifier);
        for (Iterator<List<SGWebView>> lists = viewsByIdentifier.values().iterator(); lists.hasNext(); ) {
            List<SGWebView> registeredViews = lists.next();
            for (Iterator<SGWebView> it = registeredViews.iterator(); it.hasNext(); ) {
                SGWebView registered = it.next();
                if (registered == null || registered.deallocated) {
                    it.remove();
                }
            }
            if (registeredViews.isEmpty()) {
                lists.remove();
            }
        }
        List<SGWebView> webViewList = viewsByIdentifier.get(pageIdentifier);
        if (webViewList == null) {
            Logger.verbose(tag, "No list created for " + pageIdentifier + ". Creating new one.");
            webViewList = new ArrayList<>();
            viewsByIdentifier.put(pageIdentifier, webViewList);
        }
        if (!webViewList.contains(view)) {
            webViewList.add(view);
        }
    }

    /**
     * @param view           a SGWebView instance
     * @param pageIdentifier currently loaded page
     * @param url            original URL that is loaded
     * @param html           the cached HTML content.
     */
    @Override
    public final void showCachedPage(final SGWebView view, final String pageIdentifier, String url, final String html) {
        Logger.verbose(tag, "Page found in cache -> " + pageIdentifier);
        view.setPageIdentifier(pageIdentifier);
        view.setBaseUrl(url);
        view.setCached(true);
        view.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
        addView(pageIdentifier, view);
    }

    /**
     * loads the given content into all web views registered for the page identifier
     *
     * @param pageIdentifier currently loaded page
     * @param content        the HTML content
     */
    @Override
    public final void notifyViews(final String pageIdentifier, final String url, final String content) {
        List<SGWebView> webViewList = viewsByIdentifier.get(pageIdentifier);
        if (webViewList != null) {
            Logger.info(tag, "Notify webviews for : " + pageIdentifier);
            for (SGWebView view : webViewList) {
                if (view != null && !view.deallocated) {
                    view.setPageIdentifier(pageIdentifier);
                    view.setBaseUrl(url);
                    view.setCached(false);
                    // the splash screen does not get the page content
                    if (!view.getWebViewType().equals("splashScreen"))
                    {
                        view.loadDataWithBaseURL(url, content, "text/html", "utf-8", null);
                    }


                }
            }
        }
    }

    /**
     * dispatch an event given as "webViewId:event" to the matching web view.
     */
    @Override
    public final void dispatchEvent(final String event, int callbackId, final String webViewUniqueIdentifier, final String data) {
        String[] idArray = event.split(":");
        if (idArray.length == 2) {
            String id = idArray[0];
            String actualEvent = idArray[1];
            long idLong = Long.parseLong(id);
            SGWebView targetView = webViewManager.getWebView(idLong);
            if (targetView != null) {
                targetView.getEventCallHelper().dataResponse(actualEvent, callbackId, webViewUniqueIdentifier, data);
            } else {
                String error = "can not prepareSGEventDataResponse => found no SGWebView with webViewUniqueIdentifier: " + id;
                Logger.warning(tag, error);
            }
        }
    }
}
