/*
 * Receives command batches from page JavaScript and hands them, with their version string, to
 * SGCommandHandlerHelper for the SGWebView this bridge was built for. WebViewManager.initWebView
 * creates one instance per view and registers it under the name SGJavascriptBridge.
 */
package com.telbero.android.lib.controller.webview;

import android.webkit.JavascriptInterface;

import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.view.custom.SGWebView;

public class SGJavascriptInterface {
    private String tag = getClass().getSimpleName();
    private SGWebView webView;
    private SGCommandHandlerHelper commandHandlerHelper;

    public SGJavascriptInterface(SGWebView sgWebView, SGCommandHandlerHelper helper) {
        this.webView = sgWebView;
        this.commandHandlerHelper = helper;
    }

    /**
     * The annotation is what makes this method callable from page script; WebView invokes such
     * methods on its own background thread, not the UI thread.
     */
    @JavascriptInterface
    public void dispatchCommandsStringForVersion(String cmdsJsonString, String commandVersion) {
        Logger.verbose(tag, "Call commands on JS Bridge -> " + commandVersion + " cmds -> " + cmdsJsonString);
        commandHandlerHelper.performCommandsFromCommandList(webView, commandVersion,
                cmdsJsonString);
    }
}
