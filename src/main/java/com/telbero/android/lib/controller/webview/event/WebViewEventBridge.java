package com.telbero.android.lib.controller.webview.event;

import com.telbero.android.lib.controller.ab.BrightnessCallback;
import com.telbero.android.lib.controller.ab.BrightnessController;
import com.telbero.android.lib.view.custom.SGWebView;

/**
 * The {@link WebViewEventBridge} passes brightness callbacks on to the event call helper
 * of a web view.
 */
public final class WebViewEventBridge implements BrightnessCallback {
    /**
     * Web view that receives the callbacks.
     */
    private SGWebView webView;

    /**
     * The controller this bridge is used with.
     */
    public BrightnessController eventHelper;

    /**
     * Constructor
     * @param webView The webView
     * @param eventHelper The controller this bridge is used with
     */
    public WebViewEventBridge(SGWebView webView, BrightnessController eventHelper) {
        this.webView = webView;
        this.eventHelper = eventHelper;
    }

    @Override
    public void onBrightness(final int brightness) {
        webView.getEventCallHelper().brightnessResponse(brightness);
    }
}
