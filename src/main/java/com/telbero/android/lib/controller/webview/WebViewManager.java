/*
 * Creates, configures and tracks every SGWebView of one activity, and forwards the activity's
 * resume, pause and destroy events to them. The constructor registers this object with
 * ActivityResultRegistry under three listener interfaces, and the lifecycle calls arrive through
 * that registry. createWebView builds a full-size view and passes it to initWebView. initWebView
 * attaches helpers, WebSettings, both clients from the current activity's WebViewFactory and the
 * JavaScript bridge, then records the view in a map keyed by its unique id. After onDestroy the
 * map is empty, and any later init call deallocates the view instead.
 */
package com.telbero.android.lib.controller.webview;

import android.app.Activity;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.telbero.android.app.AppServices;
import com.telbero.android.lib.controller.activity.ActivityResultHandlers;
import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.webview.client.SGWebChromeClient;
import com.telbero.android.lib.controller.webview.client.SGWebViewClient;
import com.telbero.android.lib.controller.webview.bridge.WebViewEventDispatcher;
import com.telbero.android.lib.controller.webview.history.HistoryNavigatorImpl;
import com.telbero.android.lib.controller.webview.js.JsBridgeImpl;
import com.telbero.android.lib.util.AppConfig;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.Map;

public final class WebViewManager implements ActivityResultHandlers.LifecycleListener,
        ActivityResultHandlers.WebViewCreationListener, ActivityResultHandlers.TrackerListener, WebViewRegistry {
    protected String tag = getClass().getSimpleName();
    private Activity activity;
    /**
     * Keyed by SGWebView.getUniqueId(); getWebView reads from here and onDestroy empties it.
     */
    private HashMap<Long, SGWebView> webViews;
    /**
     * Set only by onDestroy and never reset in this class, so this manager never goes back to
     * configuring views once destroyed.
     */
    private boolean destroyed = false;

    public WebViewManager(Activity activity, ActivityResultRegistry manager) {
        this.activity = activity;
        webViews = new HashMap<>();
        // The casts pick which registerListener overload receives this object, since the class
        // implements all three listener types.
        manager.registerListener((ActivityResultHandlers.TrackerListener) this);
        manager.registerListener((ActivityResultHandlers.WebViewCreationListener) this);
        manager.registerListener((ActivityResultHandlers.LifecycleListener) this);
    }

    @Override
    public final SGWebView createWebView(String webViewType, String sourceUrl) {
        SGWebView webView = new SGWebView(activity);
        Logger.verbose(tag, "creating a new instance of SGWebView of type " + webViewType + " with id: " + webView.getUniqueId());
        // FILL_PARENT in both directions makes the view take the whole of its RelativeLayout
        // parent.
        webView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        return initWebView(webView, webViewType, sourceUrl);
    }

    @Override
    public final SGWebView initWebView(SGWebView webView, String webViewType, String sourceUrl) {
        // A view that arrives after onDestroy is deallocated at once and returned with no
        // settings, clients or map entry, so callers still get a non-null view back.
        if(destroyed) {
            Logger.verbose(tag, "initWebView >> destroying instance of SGWebView of type " +webView.getWebViewType() + " with id: " + webView.getUniqueId());
            webView.deallocate();
            return webView;
        }

        // The activity comes from AppServices at init time, not from the activity this manager was
        // constructed with.
        webView.activity = AppServices.getCurrentActivity();
        webView.setSource(sourceUrl);
        webView.setWebViewType(webViewType);

        webView.javascriptCallHelper = new JsBridgeImpl(webView, webView);
        webView.eventCallHelper = new WebViewEventDispatcher(webView);
        webView.historyHelper = new HistoryNavigatorImpl(webView);

        webView.setLayerType();

        final WebSettings webSettings = webView.getSettings();

        webSettings.setAllowFileAccess(true);

        // With ignoreCache, app cache, database storage and HTTP caching are all turned off, so
        // every resource is fetched from the network; otherwise the default cache policy applies.
        if (AppConfig.ignoreCache) {
            Logger.verbose(webView.logTag, "Cache is ignored. Webview '" + sourceUrl + "' will load resources from network.", true);
            webSettings.setAppCacheEnabled(false);
            webSettings.setDatabaseEnabled(false);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSettings.setAppCacheEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        // Pages loaded from file URLs may still load, but their script may not read other file
        // URLs or content from any other origin.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Fixed at 100 percent so page text does not scale with the system font size setting.
        webSettings.setTextZoom(100);

        // A static field that is overwritten on every initialisation with whatever this view's
        // settings report.
        AppConfig.userAgent = webSettings.getUserAgentString();

        // Compatibility mode lets an https page load some http subresources, such as images, while
        // blocking others.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);

        // A static call that affects every WebView in the process; it follows
        // AppConfig.debugEnabled.
        SGWebView.setWebContentsDebuggingEnabled(AppConfig.debugEnabled);

        webSettings.setDomStorageEnabled(true);

        // The clients take their dependencies from the activity that is current at this moment, so
        // that activity's controllers must already be set up before any view is initialised.
        WebViewFactory manager = AppServices.getCurrentActivity().controllers.webViewFactory;

        webView.contentLoader = new SGWebViewClient(webView, manager.webViewCleaner, manager.permissionManager, manager.commandExecutor, manager.commandHandlerHelper, manager.intentFactory);

        webView.setWebViewClient(webView.contentLoader);

        webView.contentListener = new SGWebChromeClient(manager.context, webView, manager.intentFactory, manager.listenerRegistry, manager.imageFileFactory, manager.permissionManager);

        webView.setWebChromeClient(webView.contentListener);

        // Page script reaches the bridge as window.SGJavascriptBridge, which works only because
        // JavaScript was enabled above.
        webView.javascriptInterface = new SGJavascriptInterface(webView, manager.commandHandlerHelper);
        webView.addJavascriptInterface(webView.javascriptInterface, "SGJavascriptBridge");


        Logger.verbose(tag, "initWebView >> initing and adding to map new instance of SGWebView of type " +webView.getWebViewType() + " with id: " + webView.getUniqueId());
        // A view that is already in the map, for example one initialised a second time with a new
        // source, keeps its existing entry.
        if(!webViews.containsKey(webView.getUniqueId())) {
            webViews.put(webView.getUniqueId(), webView);
        }

        return webView;
    }

    @Override
    public final SGWebView getWebView(long id) {
        return webViews.get(id);
    }


    @Override
    public final void onResume() {
        Logger.debug(tag, "onResume called. resumeWebViews, map size is: "+webViews.size());
        // Iterates over a copy, so a callback that changes the map cannot cause a
        // ConcurrentModificationException in this loop.
        for (Map.Entry<Long, SGWebView> entry : new HashMap<>(webViews).entrySet()) {
            final SGWebView webView = entry.getValue();
            webView.onResume();
        }
    }

    @Override
    public final void onPause() {
        Logger.debug(tag, "onPause called. pauseWebViews, map size is: "+webViews.size());
        for (Map.Entry<Long, SGWebView> entry : new HashMap<>(webViews).entrySet()) {
            SGWebView webView = entry.getValue();
            webView.onPause();
        }
    }

    @Override
    public final void onDestroy() {
        // Set before the loop so that every initWebView call from now on deallocates its view
        // instead of registering it.
        destroyed = true;
        Logger.debug(tag, "onDestroy called. destroyWebViews(), map size is: "+webViews.size());
        for (Map.Entry<Long, SGWebView> entry : webViews.entrySet()) {
            SGWebView webView = entry.getValue();
            Logger.debug(tag, "destroy web view: "+entry.getKey());
            webView.deallocate();
        }
        Logger.verbose(tag, "clearing the map after destroying all webviews");
        // Cleared after deallocation, so getWebView returns null for every old id from here on.
        webViews.clear();
    }
}
