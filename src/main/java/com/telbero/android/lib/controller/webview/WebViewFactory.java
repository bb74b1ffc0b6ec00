/*
 * Holds the shared collaborators that per-view clients need. WebViewManager.initWebView reads
 * these public fields directly from the current activity's controllers and passes them into
 * SGWebViewClient, SGWebChromeClient and SGJavascriptInterface. It does not build those clients
 * itself. createController is the one building method and returns a WebPermissionCallback bound to
 * a single view and URL.
 */
package com.telbero.android.lib.controller.webview;

import android.content.Context;

import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.activity.ActivityResultRegistry;
import com.telbero.android.lib.controller.ab.BrightnessController;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.lib.controller.cookie.WebViewCookies;
import com.telbero.android.lib.controller.file.FileSupplier;
import com.telbero.android.lib.controller.json.JsonCodec;
import com.telbero.android.lib.controller.navigation.TabControllerApi;
import com.telbero.android.lib.controller.permission.handler.PermissionController;
import com.telbero.android.lib.controller.permission.request.PermissionUtils;
import com.telbero.android.lib.controller.permission.request.WebPermissionCallback;
import com.telbero.android.lib.view.custom.SGWebView;

public final class WebViewFactory {
    public Context context;
    public WebViewCookies webViewCleaner;
    public PermissionController permissionManager;
    /**
     * Private and read only by createController, unlike the public fields that WebViewManager
     * reads directly.
     */
    private PermissionUtils permissionStore;
    public TabControllerApi commandExecutor;
    public SGCommandHandlerHelper commandHandlerHelper;
    public ActivityHelper intentFactory;
    public ActivityResultRegistry listenerRegistry;
    public FileSupplier imageFileFactory;
    public BrightnessController appConfig;
    private JsonCodec webViewConfig;

    /**
     * Stores every dependency as given with no null checks, so a null shows up only later, when a
     * client built from these fields uses it.
     */
    public WebViewFactory(Context context,
                          WebViewCookies webViewCleaner,
                          PermissionController permissionManager,
                          PermissionUtils permissionStore,
                          TabControllerApi commandExecutor,
                          SGCommandHandlerHelper commandHandlerHelper,
                          ActivityHelper intentFactory,
                          ActivityResultRegistry listenerRegistry,
                          FileSupplier imageFileFactory,
                          BrightnessController appConfig,
                          JsonCodec webViewConfig) {
        this.context = context;
        this.webViewCleaner = webViewCleaner;
        this.permissionManager = permissionManager;
        this.permissionStore = permissionStore;
        this.commandExecutor = commandExecutor;
        this.commandHandlerHelper = commandHandlerHelper;
        this.intentFactory = intentFactory;
        this.listenerRegistry = listenerRegistry;
        this.imageFileFactory = imageFileFactory;
        this.appConfig = appConfig;
        this.webViewConfig = webViewConfig;
    }

    /**
     * Each call returns a new callback, while the permission controller and store are the same
     * instances for every callback this factory builds.
     */
    public final WebPermissionCallback createController(SGWebView webView, String url) {
        return new WebPermissionCallback(webView, url, permissionManager, permissionStore);
    }
}
