package com.telbero.android.lib.controller.cmdhandler;

import com.google.gson.Gson;
import com.telbero.android.app.AppServices;
import com.telbero.android.lib.controller.reporting.navigation.message.BridgeMessage;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Contains all bridge commands for api version 1.1. It implements all commands
 * of version 1.0 and those specific for version 1.1.
 */
public class SGCommandHandler_1_1 extends SGCommandHandler_1_0 {
    private String TAG = getClass().getSimpleName();
    /**
     * A JSON annotation for the command
     *
     * @param id The WebView Id of the sending WebView
     * @return A JSON-Properties Map
     */
    @Override
    public Object clearCache_spec(final String id) {
        return new HashMap<String, Object>() {{
            put("+keys", List.class);
        }};
    }


    /**
     * This command tells gateway to clear the resource cache.
     *
     * @param id         The WebView Id of the sending WebView
     * @param properties The arguments sent from the WebView
     * @param webView    The SGWebView which launches the command
     */
    @Override
    public void clearCache(String id, Map<String, Object> properties, SGWebView webView) {
        List keys = (List) properties.get("keys");
        if (keys != null && keys.isEmpty()) {
            keys = null;
        }

        String fromWebView = webView != null ? webView.getmSrc() : null;

        Map<String, Object> eventData = new HashMap<>();
        eventData.put("keys", keys);
        eventData.put("fromWebView", fromWebView);
        crashLogEventFactory.dispatch(new BridgeMessage("clearCache", eventData));
        AppServices.getCurrentActivity().clearWebViewCache(webView, keys, false);
    }

    /**
     * A JSON annotation for the command
     *
     * @param id The WebView Id of the sending WebView
     * @return A JSON-Properties Map
     */
    @Override
    public Object stopMonitoringResources_spec(final String id) {
        return new HashMap<String, Object>() {{
            put("onCompletion", List.class);
            put("+timeout", Double.class);
        }};
    }

    /**
     * This command tells the resource monitor to stop the monitoring.
     *
     * @param id         The WebView Id of the sending WebView
     * @param properties The arguments sent from the WebView
     * @param webView    The SGWebView that launches the command
     */
    @Override
    public void stopMonitoringResources(String id, Map<String, Object> properties, SGWebView webView) {
        List onCompletion = (List) properties.get("onCompletion");
        Double timeout = (properties.get("timeout") != null) ? (Double) properties.get("timeout") : 0;
        if (onCompletion != null) {

            AppServices.getCurrentActivity().controllers.resourceMonitors.stopMonitor(webView, onCompletion, timeout);

        } else {
            Logger.warning(TAG, "The command 'stopMonitoringResources' is not valid");
        }
    }

    /**
     * A JSON annotation for the command
     *
     * @param id The WebView Id of the sending WebView
     * @return A JSON-Properties Map
     */
    public Object performCommandsAfterDelay_spec(final String id) {
        return new HashMap<String, Object>() {{
            put("!cmds", List.class);
            put("delay", Double.class);
        }};
    }

    /**
     * This command performs the given commands after the given delay.
     *
     * @param id         The WebView Id of the sending WebView
     * @param properties The arguments sent from the WebView
     * @param webView    The SGWebView which launched the command
     */
    public void performCommandsAfterDelay(String id, Map<String, Object> properties, SGWebView webView) {
        List cmds = (List) properties.get("cmds");
        Double delay = (Double) properties.get("delay");
        if (cmds != null && delay != null) {
            super.performCommandsAfterDelay(webView, cmds, delay);
        } else {
            Logger.warning(TAG, "The command 'performCommandsAfterDelay' is not valid.");
        }
    }

    /**
     * A JSON annotation for the command
     *
     * @param id The WebView Id of the sending WebView
     * @return A JSON-Properties Map
     */
    public Object setConnectionLossMonitoringEnabled_spec(final String id) {
        return new HashMap<String, Object>() {{
            put("enabled", Boolean.class);
        }};
    }

    /**
     * This command is not implemented in this version; it only logs a warning.
     *
     * @param id         The WebView Id of the sending WebView
     * @param properties The arguments sent from the WebView
     * @param webView    The SGWebView which launched the command
     */
    public void setConnectionLossMonitoringEnabled(String id, Map<String, Object> properties, SGWebView webView) {
        Logger.warning(TAG, "There is no implementation for command 'setConnectionLossMonitoringEnabled' in this version.");
    }

    /**
     * A JSON annotation for the command
     *
     * @param id The WebView Id of the sending WebView
     * @return A JSON-Properties Map
     */
    public Object terminateApp_spec(final String id) {
        return new HashMap<String, Object>() {{
            put("sendLog", Boolean.class);
        }};
    }

    /**
     * This command terminates the app.
     *
     * @param id         The WebView Id of the sending WebView
     * @param properties The arguments sent from the WebView
     * @param webView    The SGWebView which launched the command
     */
    public void terminateApp(String id, Map<String, Object> properties, SGWebView webView) {
        activityHelper.activity.finishAndRemoveTask();
    }

    /**
     * A JSON annotation for the command
     *
     * @param id The WebView Id of the sending WebView
     * @return A JSON-Properties Map
     */
    public Object cleanTab_spec(final String id) {
        return new HashMap<String, Object>() {{
            put("+targetTab", String.class);
        }};
    }

    /**
     * This command cleans the given tab's view stack
     *
     * @param id         The WebView Id of the sending WebView
     * @param properties The arguments sent from the WebView
     * @param webView    The SGWebView which launched the command
     */
    public void cleanTab(String id, Map<String, Object> properties, SGWebView webView) {
        String navigationTarget = (String) properties.get("targetTab");

        String fromWebView = webView != null ? webView.getmSrc() : null;

        Map<String, Object> eventData = new HashMap<>();
        eventData.put("targetTab", navigationTarget);
        eventData.put("fromWebView", fromWebView);
        crashLogEventFactory.dispatch(new BridgeMessage("cleanTab", eventData));
        navigationStackController.cleanTab(webView, navigationTarget);
    }


    /**
     * A JSON annotation for the command
     *
     * @param id The WebView Id of the sending WebView
     * @return A JSON-Properties Map
     */
    @Override
    public Object showTab_spec(final String id) {
        return new HashMap<String, Object>() {{
            put("targetTab", String.class);
            put("+transition", String.class);
            put("+speedFactor", Double.class);
        }};
    }

    /**
     * This command switches to the given tab.
     *
     * @param id         The id of the calling WebView
     * @param properties The arguments sent from the WebView
     * @param webView    The SGWebView which launched the command
     */
    @Override
    public void showTab(String id, Map<String, Object> properties, SGWebView webView) {
        String navigationTarget = (String) properties.get("targetTab");
        String transition = (String) properties.get("transition");
        Double speedFactor = (Double) properties.get("speedFactor");
        String speedFactorString =  speedFactor != null ? speedFactor.toString() : null;
        if (navigationTarget != null) {

            String fromWebView = webView != null ? webView.getmSrc() : null;

            Map<String, Object> eventData = new HashMap<>();
            eventData.put("targetTab", navigationTarget);
            eventData.put("transition", transition);
            eventData.put("fromWebView", fromWebView);
            crashLogEventFactory.dispatch(new BridgeMessage("showTab", eventData));
            navigationStackController.showTab(navigationTarget, transition, speedFactorString, true);
        } else {
            Logger.warning(TAG, "The command 'showTab' is not valid.");
        }
    }

    /**
     * A JSON annotation for the command
     *
     * @param id The WebView Id of the sending WebView
     * @return A JSON-Properties Map
     */
    @Override
    public Object openPage_spec(final String id) {
        return new HashMap<String, Object>() {{
            put("src", String.class);
            put("+title", String.class);
            put("+previewSrc", String.class);
            put("+previewParams", Map.class);
            put("+targetTab", String.class);
            put("+navigationBarParams", Map.class);
            put("+emulateBrowser", Boolean.class);
            put("+animated", Boolean.class);
        }};
    }

    /**
     * This command creates a new view a loads the given url in it.The view is will be added to the current browser stack and will be full screen.
     *
     * @param id         The id of the calling WebView
     * @param properties The arguments sent from the WebView
     * @param webView    The SGWebView which launched the command
     */
    @Override
    public void openPage(String id, Map<String, Object> properties, SGWebView webView) {
        String url = (String) properties.get("src");
        String navigationTarget = (String) properties.get("targetTab");
        String title = (String) properties.get("title");
        String previewUrl = (String) properties.get("previewSrc");
        Map params = (Map) properties.get("previewParams");
        Map navigationBarParams = (Map) properties.get("navigationBarParams");
        JSONObject jParams = (params != null) ? new JSONObject(params) : new JSONObject();
        JSONObject jNavbarParams = (navigationBarParams != null) ? new JSONObject(navigationBarParams) : new JSONObject();
        Boolean emulateBrowser = (Boolean) properties.get("emulateBrowser");
        Boolean animated = (Boolean) properties.get("animated");
        emulateBrowser = (emulateBrowser != null) ? emulateBrowser : false;
        animated = (animated != null) ? animated : false;
        if (url != null) {

            String fromWebView = webView != null ? webView.getmSrc() : null;

            Map<String, Object> eventData = new HashMap<>();
            eventData.put("src", url);
            eventData.put("title", title);
            eventData.put("previewSrc", previewUrl);
            eventData.put("targetTab", navigationTarget);
            eventData.put("fromWebView", fromWebView);
            crashLogEventFactory.dispatch(new BridgeMessage("openPage", eventData));
            navigationStackController.openPage(webView, url, navigationTarget, title, previewUrl, jParams, jNavbarParams, emulateBrowser, animated);

        } else {
            Logger.warning(TAG, "The command 'openPage' is not valid.");
        }
    }

    public Object setPreferredStatusBarStyle_spec(String commandName) {
        return new HashMap<String, Object>() {{
            put("style", String.class);
        }};
    }

    public void setPreferredStatusBarStyle(String id, Map<String, Object> properties, SGWebView webView) {
        // no implementation yet
    }


    /**
     * A JSON annotation for the command
     *
     * @param id The WebView Id of the sending WebView
     * @return A JSON-Properties Map
     */
    @Override
    public Object openScanner_spec(final String id) {
        return new HashMap<String, Object>() {{
            put("src", String.class);
            put("+eventParams", Map.class);
            put("+animation", String.class);
            put("+modes", Map.class);
        }};
    }

    @Override
    public void openScanner(String id, Map<String, Object> properties, SGWebView webView) {
        String url = (String) properties.get("src");
        Object eventParams = properties.get("eventParams");
        String eventParamsJson = (eventParams != null) ? new Gson().toJson(eventParams) : null;
        String animation = (String) properties.get("animation");
        Map modes = (Map) properties.get("modes");
        if (url != null) {

            String fromWebView = webView != null ? webView.getmSrc() : null;

            Map<String, Object> eventData = new HashMap<>();
            eventData.put("src", url);
            eventData.put("modes", modes);
            eventData.put("fromWebView", fromWebView);
            crashLogEventFactory.dispatch(new BridgeMessage("openScanner", eventData));

            //first close menu
            backgroundMenuController.showView((String) null);
            //then open scanner
            scannerController.openScanner(url, eventParamsJson, animation, modes);
        } else {
            Logger.warning(TAG, "The command 'openScanner' is not valid.");
        }
    }

    /**
     * A JSON annotation for the command
     *
     * @param id The WebView Id of the sending WebView
     * @return A JSON-Properties Map
     */
    public Object scannerCaptureImage_spec(final String id) {
        return new HashMap<String, Object>() {{
            put("height", Double.class);
            put("width", Double.class);
            put("+format", String.class);
            put("requestId", String.class);
        }};
    }

    public void scannerCaptureImage(String id, Map<String, Object> properties, SGWebView webView) {
        String requestId = (String) properties.get("requestId");
        Double height = (Double) properties.get("height");
        Double width = (Double) properties.get("width");
        String format = (String) properties.get("format");
        if (webView != null && requestId != null && height != null && width != null) {
            scannerController.captureImage(requestId, width.intValue(), height.intValue(), format);
        } else {
            Logger.warning(TAG, "The command 'scannerCaptureImage' is not valid.");
        }

    }

}
