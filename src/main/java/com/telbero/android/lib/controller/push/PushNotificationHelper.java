/*
 * Routes intents that may carry push notifications to the matching opener. Standard pushes go to a
 * PushOpener, Facebook cards go to the Facebook SDK, and Intercom pushes go to the Intercom
 * manager. handleIntent works out the type from the intent's extras and data, then opens the push
 * at once or parks it in pendingPayload, depending on the registry's changed flag.
 * openPendingNotification opens whatever was parked and then clears it.
 */
package com.telbero.android.lib.controller.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.Utility;
import com.telbero.android.lib.controller.intercom.IntercomManager;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.push.payload.FacebookPayload;
import com.telbero.android.lib.controller.push.payload.IntercomPayload;
import com.telbero.android.lib.controller.push.payload.PushPayload;
import com.telbero.android.lib.controller.push.payload.StandardPayload;
import com.telbero.android.lib.controller.ad.ListenerRegistry;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushNotificationHelper implements PushHandler {

    private String TAG = getClass().getSimpleName();

    private Context context;
    private Activity activity;
    private ListenerRegistry rationaleDialog;
    private PushOpener pushOpener;

    /**
     * This is the tag of the last push seen. A repeated tag in a row is dropped: the sequence A, A
     * handles A once, while A, B, A handles all three.
     */
    private String pendingNotification;
    /**
     * At most one payload is parked at a time, so a newer push replaces an older one that has not
     * been opened yet.
     */
    private PushPayload pendingPayload;
    private IntercomManager intercomHandler;

    public PushNotificationHelper(Context c, Activity a, ListenerRegistry pushAskHandler, PushOpener poHandler, IntercomManager intercomPushOpenHandler) {
        context = c;
        activity = a;
        rationaleDialog = pushAskHandler;
        pushOpener = poHandler;
        intercomHandler = intercomPushOpenHandler;
    }

    @Override
    public void handleIntent(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // An intent without extras is ignored entirely, even if its data would mark it as an
            // Intercom push.
            if (extras != null) {
                // extract the notification key directly without parsing the JSONs
                String notificationId = extras.getString(PushConstants.notificationTagKey);
                if (notificationId != null) {
                    if (!notificationId.equals(pendingNotification)) {
                        // The tag is recorded before the type is decided, so a push that only gets
                        // parked still counts as seen.
                        pendingNotification = notificationId;
                    } else {
                        Logger.warning(TAG, "cannot execute notification with id: "
                                + notificationId + " was already opened.");
                        return;
                    }
                    // determine the notification's type (Facebook or Standard)
                    if (FacebookPushHelper.isFacebookNotification(extras)) {
                        FacebookPayload payload = new FacebookPayload(extras);
                        // A Facebook card opens at once only while the registry's changed flag is
                        // set; otherwise it waits in pendingPayload.
                        if (rationaleDialog.changed) {
                            openFacebookPush(payload);
                        } else {
                            pendingPayload = payload;
                        }
                    } else {
                        StandardPayload payload = new StandardPayload(extras);
                        // A standard push with no link opens at once whatever the flag says. Only
                        // a push with a link can be parked.
                        if (payload.link == null || rationaleDialog.changed) {
                            openStandardPush(payload);
                        } else {
                            pendingPayload = payload;
                        }
                    }
                } else {
                    // without a notification tag, the intent may carry an Intercom push
                    Uri data = intent.getData();
                    boolean isIntercomPush;
                    if (data != null) {
                        // Intercom detection applies only to intents with no notification tag
                        // whose data URI starts with "intercom_sdk". Other tagless intents are
                        // ignored.
                        isIntercomPush = data.toString().startsWith("intercom_sdk");
                        if (isIntercomPush) {
                            Logger.verbose("SGPushNotificationHelperIntercom", "intercom push is found: " + data.toString());
                        }
                    } else {
                        isIntercomPush = false;
                    }
                    if (isIntercomPush) {
                        IntercomPayload payload = new IntercomPayload(extras);
                        if (rationaleDialog.changed) {
                            openIntercomPush();
                        } else {
                            pendingPayload = payload;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void openPendingNotification() {
        if (pendingPayload != null) {
            PushConstants.PushType type = pendingPayload.provider;
            // The casts below rely on each payload's provider matching its class.
            switch (type) {
                case STANDARD:
                    openStandardPush((StandardPayload) pendingPayload);
                    break;
                case FACEBOOK:
                    openFacebookPush((FacebookPayload) pendingPayload);
                    break;
                case INTERCOM:
                    openIntercomPush();
                    break;
                default:
                    Logger.verbose(TAG, "Could not find a push message type for " + type);
                    break;
            }
        }
        // The field is cleared after dispatch, so each parked payload is opened at most once.
        pendingPayload = null;
    }

    private void openStandardPush(StandardPayload payload) {
        Logger.debug(TAG, "open push notification with notificationId: " + payload.title + " link: " + payload.link);
        // The payload's title is passed as the id argument of handlePushOpen.
        pushOpener.handlePushOpen(payload.link, payload.message, payload.title);
    }

    private void openFacebookPush(FacebookPayload payload) {
        Logger.debug(TAG, "open intercom push notification", true);
        // track push open
        AppEventsLogger appEventsLogger = AppEventsLogger.newLogger(context);
        Bundle bundle = payload.bundle;
        String campaign = null;
        String pushPayload = bundle.getString("fb_push_payload");
        // payloads without Facebook data are not tracked
        if (!Utility.isNullOrEmpty(pushPayload)) {
            try {
                campaign = new JSONObject(pushPayload).getString("campaign");
            } catch (JSONException e2) {
            }
            if (campaign == null) {
                com.facebook.internal.Logger.log(LoggingBehavior.DEVELOPER_ERRORS, AppEventsLogger.class.getCanonicalName(), "Malformed payload specified for logging a push notification open.");
            } else {
                Bundle params = new Bundle();
                params.putString("fb_push_campaign", campaign);
                appEventsLogger.logEvent("fb_mobile_push_opened", params);
            }
        }
        // The card is presented whether or not tracking succeeded.
        FacebookPushHelper.openFacebookNotification(activity, payload.bundle);
    }

    private void openIntercomPush() {
        Logger.debug(TAG, "open intercom push notification", true);
        IntercomManager intercomManager = intercomHandler;
        // If Intercom is not initialized, the push is dropped without a log entry.
        if (intercomManager.initialized) {
            intercomManager.intercom.handlePushMessage();
        }
    }
}
