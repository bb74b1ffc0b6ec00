/*
 * Filters incoming deep links, keeps the accepted one as pending, and delivers it either as an
 * "openDeepLink" web-view event or through the native command handler. handleIntent passes the
 * intent's data to handleUri. handleUri dispatches at once only when config.changed is set;
 * otherwise the link waits for handlePendingLink. Each dispatch takes a fresh serial. The native
 * path shows a loading overlay, which onIncomingSerial hides once the serial stored by
 * setLastReceivedSerial arrives.
 */
package com.telbero.android.lib.controller.deeplink;

import android.content.Intent;
import android.net.Uri;

import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.callbacks.NativeCommandHandler;
import com.telbero.android.lib.controller.ad.ListenerRegistry;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.webview.events.EventBroadcaster;
import com.telbero.android.lib.util.ResourceResolver;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeepLinkHandler implements DeepLinkListener {

    /**
     * Static, so all handler instances share one counter. It is incremented before use, so the
     * first dispatch uses serial 1001.
     */
    private static int REQUEST_SERIAL = 1000;
    private final NativeCommandHandler jsBridge;
    private final EventBroadcaster webViewSender;
    private final SGInterjectionOverlay overlay;
    private final ListenerRegistry config;
    private final ResourceResolver strings;
    private String tag = getClass().getSimpleName();

    /**
     * Starts at 0 and is set to -1 after the overlay is hidden.
     */
    private int lastReceivedSerial;
    /**
     * Holds one link at most: a newer accepted link replaces one not yet dispatched, and
     * dispatchDeepLink clears it afterwards.
     */
    private Uri pendingUri;

    public DeepLinkHandler(
            NativeCommandHandler jsBridge,
            EventBroadcaster webViewSender,
            SGInterjectionOverlay overlay,
            ListenerRegistry config,
            ResourceResolver strings
    ) {
        this.jsBridge = jsBridge;
        this.webViewSender = webViewSender;
        this.overlay = overlay;
        this.config = config;
        this.strings = strings;
    }

    @Override
    public void handlePendingLink() {
        // Dispatch relies on this check because dispatchDeepLink dereferences pendingUri without
        // testing it.
        if (pendingUri != null) {
            dispatchDeepLink();
        } else {
            Logger.verbose(tag, "no uri is saved for deeplink call.", true);
        }
    }

    @Override
    public void handleUri(final Uri fullUri) {
        if (fullUri != null) {
            final String stringUri = fullUri.toString();

            // ignore intercom links!
            if (stringUri.startsWith("intercom_sdk")) {
                Logger.info(this.tag, "ignore deeplink. it is for intercom.", true);

            } else if (stringUri.contains("link_click_id")) {
                // dont handle branch links here!
                Logger.info(this.tag, "ignore deeplink. it is for branch.io.", true);
            } else {
                // Only links not matched by the two filters above become pending.
                pendingUri = fullUri;

                // otherwise the uri stays pending until handlePendingLink is called
                if (config.changed) {
                    dispatchDeepLink();
                }
            }
        } else {
            Logger.verbose(tag, "fullUri is null. no deep link call.", true);
        }

    }

    @Override
    public void handleIntent(final Intent intent) {
        if (intent != null) {
            handleUri(intent.getData());
        }
    }

    private void dispatchDeepLink() {

        // Every caller checks pendingUri first, so the link is never null here.
        Logger.info(tag, "handle uri: " + pendingUri);

        // The serial is advanced on both delivery paths, so consecutive dispatches get 1001, 1002
        // and so on, whichever path each one takes.
        REQUEST_SERIAL++;

        // The web-view path is chosen whenever any "openDeepLink" listener exists. No overlay is
        // shown on that path.
        if (webViewSender.hasListeners("openDeepLink")) {
            // sending deeplinks via open deep link
            int linkSerial = REQUEST_SERIAL;
            String link = pendingUri.toString();

            JSONArray eventData = new JSONArray();
            JSONObject json = new JSONObject();

            // A JSONException is only printed, and the event is still broadcast with whatever
            // fields were added.
            try {
                json.put("linkSerial", linkSerial);
                json.put("link", link);
                json.put("wasOpenedFromSearchIndex", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The payload is an array holding one object, e.g.
            // [{"linkSerial":1001,"link":"...","wasOpenedFromSearchIndex":false}].
            eventData.put(json);

            webViewSender.broadcast("openDeepLink", eventData);

        } else {
            // no listener: hand the link to the native command handler
            boolean forceSilent = pendingUri.getScheme().endsWith("silent");
            int serial = REQUEST_SERIAL;
            String silentUri = pendingUri.toString();
            Logger.verbose(tag, "sendOpenDeepLinkToServer. serial: " + serial + " silent: "
                    + forceSilent + " link: " + silentUri);

            // A scheme ending in "silent", such as "xsilent", skips the overlay. Any other scheme
            // shows the loading text until a matching serial reaches onIncomingSerial.
            if (!forceSilent) {
                String deepLinkIsLoading = strings.getString(R.string
                        .deepLinkIsLoading);
                overlay.setInterjectionText(deepLinkIsLoading);
                overlay.show();
            }

            // The serial goes along with the link so that the later incoming value can be matched
            // against it.
            jsBridge.onSetValue(silentUri, serial);
        }

        // The link is cleared on both paths, so a later handlePendingLink call does not send it
        // again.
        pendingUri = null;
    }

    @Override
    public void setLastReceivedSerial(final int serial) {
        Logger.info(tag, "lastReceivedSerial : " + serial);
        // Stored for comparison in onIncomingSerial; nothing is hidden here.
        lastReceivedSerial = serial;
    }

    /**
     * Stops the busy indicator when the corresponding serial was received.
     *
     * @param incomingSerial serial from the (incoming) set value. This will be compared to the last
     *                       deeplink event serial. If the deeplink is actually waiting for this
     *                       value, we will stop the busy indicator.
     */
    @Override
    public void onIncomingSerial(final int incomingSerial) {

        Logger.info(tag, "lastReceivedSerial : " + lastReceivedSerial);
        Logger.info(tag, "incomingSerial : " + incomingSerial);

        // there must be a currently displayed busy indicator and it must be
        // related to the currently receiving set value.
        if (overlay.getVisibility() == 0
                && lastReceivedSerial == incomingSerial) {
            // Both conditions must hold: a matching serial does nothing when the overlay is not in
            // that visibility state.
            overlay.hide();
            // Resetting means that a repeat of the same serial cannot hide a newer overlay.
            lastReceivedSerial = -1;
        }
    }
}
