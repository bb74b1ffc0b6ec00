package com.telbero.android.lib.controller.push;

import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.callbacks.NativeCommandHandler;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.webview.events.EventBroadcaster;
import com.telbero.android.lib.util.ResourceResolver;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushInterjectionHandler implements PushOpener {

    protected String logTag = this.getClass().getSimpleName();

    private EventBroadcaster eventBroadcaster;
    private NativeCommandHandler commandHandler;
    private ResourceResolver resourceResolver;
    private SGInterjectionOverlay overlay;

    // Whether the previous push message has been handled
    // Only relevant if there is no push listener
    private boolean ready = true;

    // The most recent pushId. Only set if there is no push listener
    private String currentPushId;

    public PushInterjectionHandler(EventBroadcaster b, NativeCommandHandler n, ResourceResolver res, SGInterjectionOverlay o) {
        eventBroadcaster = b;
        commandHandler = n;
        resourceResolver = res;
        overlay = o;
    }

    /**
     * Responsible for opening a push notification.
     * This depends on the type of link or id:
     * <p>
     * 1. If the push notification has a link and the web listens to "openPushNotification", the event is broadcast.
     * <p>
     * 2. Otherwise, if an id is present, a loading overlay is shown and the command handler is called.
     */
    public void handlePushOpen(String telberoLink, String message, String notificationId) {
        if (telberoLink == null && notificationId == null) {
            Logger.error(logTag, "link and notificationId are null. Return");
        } else if (telberoLink != null && eventBroadcaster.hasListeners("openPushNotification")) {
            String pushNotificationId = notificationId == null ? telberoLink : notificationId;
            JSONArray responseArray = new JSONArray();
            JSONObject responseObject = new JSONObject();

            try {
                responseObject.put(PushConstants.textKey, message);
                if (telberoLink != null) {
                    responseObject.put(PushConstants.linkKey, telberoLink);
                }
                if (pushNotificationId != null) {
                    responseObject.put(PushConstants.notificationIdKey, pushNotificationId);
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }

            responseArray.put(responseObject);
            eventBroadcaster.broadcast("openPushNotification", responseArray);
        } else if (notificationId != null) {
            if (ready) {
                ready = false;
                overlay.setInterjectionText(resourceResolver.getString(R.string.pushIsLoading));
                overlay.show();
                currentPushId = notificationId;
                commandHandler.onSetString(notificationId, telberoLink);
            } else {
                Logger.warning(logTag, "Another push message is in progress. Cannot handle this one: " + notificationId);
            }
        }
    }

    /**
     * Responsible for removing an interjection message when no web-side listener is registered.
     * Only the push with the current ID removes the overlay.
     */
    @Override
    public void onPushHandled(String notificationId) {
        if (currentPushId != null && currentPushId.equals(notificationId)) {
            overlay.hide();
            currentPushId = null;
        }
        ready = true;
    }
}
