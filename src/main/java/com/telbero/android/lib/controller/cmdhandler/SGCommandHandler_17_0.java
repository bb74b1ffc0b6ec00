/*
 * Adds three brightness commands to the inherited command set. Each command is a pair: a _spec
 * method that maps parameter names to expected types, and a handler that takes the URL, the
 * parameter map and the sending web view. Set and reset go straight to the injected brightness
 * controller. A brightness query is handed to an event bridge built for the sending web view.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.controller.ab.BrightnessController;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.webview.WebViewFactory;
import com.telbero.android.lib.controller.webview.event.WebViewEventBridge;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.Map;

public class SGCommandHandler_17_0 extends SGCommandHandler_16_0 {
	/**
	 * getClass() reports the runtime class, so on an SGCommandHandler_18_0 instance this tag reads
	 * SGCommandHandler_18_0.
	 */
	private String TAG = getClass().getSimpleName();
	/**
	 * Package-private so the injector in this package can assign it; setBrightness and
	 * resetBrightness dereference it without a check.
	 */
	BrightnessController screenBrightnessController;
	WebViewFactory webViewFactory;

    public Object setBrightness_spec(final String sgUrl) {
        return new HashMap<String, Object>() {{
            // Declared as Double because the handler below casts the value to Double before
            // converting it.
            put("brightness", Double.class);
        }};
    }

    public void setBrightness(String sgUrl, Map<String, Object> params, SGWebView webView) {
        // intValue truncates toward zero, so a brightness of 127.9 reaches the controller as 127.
        int brightness = ((Double) params.get("brightness")).intValue();
        screenBrightnessController.setBrightness(brightness);
    }

    public Object resetBrightness_spec(final String sgUrl) {
        return new HashMap<String, Object>() {};
    }

    public void resetBrightness(String sgUrl, Map<String, Object> params, SGWebView webView) {
        screenBrightnessController.resetBrightness();
    }

    public Object getCurrentBrightness_spec(final String sgUrl) {
        return new HashMap<String, Object>() {};
    }

    public void getCurrentBrightness(String sgUrl, Map<String, Object> params, SGWebView webView) {
        // Without a web view there is nowhere to deliver the reading, so the request is only
        // logged.
        if (webView != null) {
            // Let the event bridge send the current brightness to the web view
            WebViewEventBridge eventBridge = new WebViewEventBridge(webView, webViewFactory.appConfig);
            eventBridge.eventHelper.queryBrightness(eventBridge);
        } else {
            Logger.info(TAG, "getCurrentBrightness is not valid");
        }
    }
}
