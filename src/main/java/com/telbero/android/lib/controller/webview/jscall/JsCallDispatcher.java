package com.telbero.android.lib.controller.webview.jscall;

import android.webkit.ValueCallback;

import com.telbero.android.app.AppServices;
import com.telbero.android.lib.controller.callbacks.NativeCommandHandler;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>This class is responsible for taking plugin and widget requests and sending them to a
 * {@link SGWebView}. Calls are either added to a message queue or delivered directly as an
 * injectible function call to a {@link SGWebView}.</p>
 */
public final class JsCallDispatcher {

    /**
     * Tag used for logging
     */
    String logTag = this.getClass().getSimpleName();

    /**
     * Message queue.
     */
    private final NativeCommandHandler messageQueue;

    /**
     * Constructor
     * @param messageQueue Injected dependency, that queues plugin messages
     */
    public JsCallDispatcher(final NativeCommandHandler messageQueue) {
        this.messageQueue = messageQueue;
    }

    /**
     * Adds the id of the given {@link SGWebView} to the source and queues the call.
     *
     * @param webView The webview the call originates from.
     * @param source The source
     * @param target The target that receives the call
     * @param functionName The name of the function to be called
     * @param params The parameters for the call
     */
    public final void dispatchCall(
            final SGWebView webView,
            final Map<String, Object> source,
            final Map<String, Object> target,
            final String functionName,
            final List<Object> params) {
        // add webView
        source.put("webview", String.valueOf(webView.getUniqueId()));
        messageQueue.onShowPopup(JsCallBuilder.buildCall(source, target, functionName, params));
    }

    /**
     * Dispatches a plugin call response directly to the {@link SGWebView}
     * identified by the webview id in the target.
     * @param source source of the call
     * @param target target object containing the webview id
     * @param params parameters for the call
     * @param error possible error
     */
    public final void dispatchPluginResponse(
            final Map<String, Object> source,
            final Map<String, Object> target,
            final List<Object> params,
            final Map<String, Object> error) {

        final long webId = Long.valueOf((String)target.remove("webview"));
        Logger.verbose(logTag, "remotePluginProcedureCallResponse webview id: " + webId);
        final SGWebView webView = AppServices.getCurrentActivity().controllers.webViewRegistry.getWebView(webId);

        if(webView != null) {
            Logger.verbose(logTag, "webView found for id: " + webId);
            String js = JsCallBuilder.buildScript("remotePluginProcedureCallResponse",
                    JsCallBuilder.buildResponse(source, target, params, error));
            Logger.error(logTag, "jsCall -> " + js);
            webView.evaluateJavascript(js, new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    Logger.error(logTag, "jsCall -> got callback");
                }
            });
        }
        else {
            Logger.warning(logTag, "webView could not found for id: " + webId);
        }
    }

    /**
     * Dispatches a widget call directly to the {@link SGWebView} identified by the webview id
     * in the target. If no such webview exists, an error response is queued.
     * @param source source of the call
     * @param target target object containing the webview id
     * @param functionName name of the function to be called
     * @param params parameters to pass to the call
     */
    public final void dispatchWidgetCall(
            final Map<String, Object> source,
            final Map<String, Object> target,
            final String functionName,
            final List<Object> params) {

        final long webId = Long.valueOf((String) target.remove("webview"));
        Logger.verbose(logTag, "remotePluginProcedureCallResponse webview id: " + webId);
        final SGWebView webView = AppServices.getCurrentActivity().controllers.webViewRegistry.getWebView(webId);

        if(webView != null) {
            String js = JsCallBuilder.buildScript("remoteWidgetProcedureCall",
                    JsCallBuilder.buildCall(source, target, functionName, params));
            Logger.error(logTag, "jsCall -> " + js);
            webView.evaluateJavascript(js, new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    Logger.error(logTag, "jsCall -> got callback");
                }
            });
        }
        else {
            Logger.warning(logTag, "webView could not found for id: " + webId);
            enqueueResponse(target, source, null, new HashMap<String, Object>() {{
                put("type", "WebViewNotFound");
                put("message", "WebView not found");
            }});
        }
    }

    /**
     * Enqueues responses to the global {@link NativeCommandHandler} response queue.
     * @param source source of the response
     * @param target target of the response
     * @param params result parameters, may be {@code null}
     * @param error error, may be {@code null}
     */
    public final void enqueueResponse(
            final Map<String, Object> source,
            final Map<String, Object> target,
            final List<Object> params,
            final Map<String, Object> error) {

        messageQueue.onUpdateOptions(JsCallBuilder.buildResponse(source, target, params, error));
    }
}
