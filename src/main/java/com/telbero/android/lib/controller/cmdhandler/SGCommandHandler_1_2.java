package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.app.AppServices;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contains all bridge commands for api version 1.2. It implements all commands
 * of version 1.0, 1.1 and those specific for version 1.2.
 */
public class SGCommandHandler_1_2 extends SGCommandHandler_1_1 {

    private static final String TAG = SGCommandHandler_1_2.class.getSimpleName();

    /**
     * A JSON annotation for the command
     *
     * @param id The WebView Id of the sending WebView
     * @return A JSON-Properties Map
     */
    public Object deepLinkResponse_spec(final String id) {
        return new HashMap<String, Object>() {{
            put("linkSerial", Double.class);
            put("cmds", List.class);
        }};
    }

    /**
     * This command starts the deep link handling of a received link. When you've started it
     * you send some more commands, at the end with the <code>deepLinkResponseFinished</code>
     * you end the deep link handling.
     *
     * @param id         The id of the calling WebView
     * @param properties The arguments sent from the WebView
     * @param webView
     *        The SGWebView which launched the command
     */
    public void deepLinkResponse(String id, Map<String, Object> properties, SGWebView webView) {
        Double linkSerial = (Double) properties.get("linkSerial");
        List cmds = (List) properties.get("cmds");
        if (linkSerial != null && cmds != null) {
            AppServices.getCurrentActivity().controllers.deepLinks.setLastReceivedSerial(linkSerial.intValue());
            super.performCommands(cmds, webView);
        } else {
            Logger.warning(TAG, "The command 'deepLinkResponse' is not valid.");
        }
    }

    /**
     * A JSON annotation for the command
     *
     * @param id The WebView Id of the sending WebView
     * @return A JSON-Properties Map
     */
    public Object deepLinkResponseFinished_spec(final String id) {
        return new HashMap<String, Object>() {{
            put("linkSerial", Double.class);
        }};
    }

    /**
     * This command ends the deep link handling for a specific link which you've started
     * with the <code>deepLinkResponse</code> command before.
     *
     * @param id         The id of the calling WebView
     * @param properties The arguments sent from the WebView
     * @param webView
     *        The SGWebView which launched the command
     */
    public void deepLinkResponseFinished(String id, Map<String, Object> properties, SGWebView webView) {
        Double linkSerial = (Double) properties.get("linkSerial");
        if (linkSerial != null) {
            AppServices.getCurrentActivity().controllers.deepLinks.onIncomingSerial(linkSerial.intValue());
        } else {
            Logger.warning(TAG, "The command 'deepLinkResponseFinished' is not valid.");
        }
    }
}
