/*
 * Connects push handling with the Facebook SDK. It passes the registration id to the app events
 * logger, recognises Facebook card notifications, extracts their title and body, and presents
 * them. A session flag stored under shouldSetPushIdKey, read with a default of true, records
 * whether the id still has to be sent. sendRegistrationIdToFacebook clears that flag, and
 * syncFacebookRegistrationId checks it before sending the token cached by PushTokenStore.
 */
package com.telbero.android.lib.controller.push;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.notifications.NotificationsManager;
import com.telbero.android.app.AppServices;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.push.payload.PushField;
import com.telbero.android.lib.controller.tracking.facebook.FacebookConfig;
import com.telbero.android.lib.util.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookPushHelper {

    private static String TAG = "SGPushNotificationHelperFacebook";
    private static String shouldSetPushIdKey = "should_set_push_id_to_facebook";

    public static void sendRegistrationIdToFacebook(String id) {
        // The early return happens only when AppConfig.facebookEnabled is false and
        // FacebookConfig.isAvailable() is also false. If either one holds, the id is sent.
        if (!AppConfig.facebookEnabled && !FacebookConfig.isAvailable()) {
            Logger.verbose(TAG, "facebook sdk is not functional.");
            return;
        }
        Logger.verbose(TAG, "setPushNotificationsRegistrationId to app events logger -> " + id, true);
        AppEventsLogger.setPushNotificationsRegistrationId(id);
        // Clearing the flag makes later calls to syncFacebookRegistrationId skip the resend.
        AppServices.instance.sessionManager.putBoolean(shouldSetPushIdKey, false);
    }

    /**
     * Sends the saved push token to Facebook if that has not been done yet.
     */
    public static void syncFacebookRegistrationId() {
        // Because of the default of true, the send is attempted until one has succeeded.
        if (AppServices.instance.sessionManager.getBoolean(shouldSetPushIdKey, true)) {
            String token = PushTokenStore.getSavedPushToken();
            if (token != null) {
                sendRegistrationIdToFacebook(token);
            } else {
                Logger.info(TAG, "setPushNotificationRegistrationId to appEventsLogger cannot be done. No saved push registration id found", true);
            }
        } else {
            Logger.info(TAG, "setPushNotificationRegistrationId to appEventsLogger not necessary. It was set already", true);

        }
    }

    public static boolean isFacebookNotification(Bundle bundle) {
        // A null bundle returns false without calling the SDK.
        return bundle != null && NotificationsManager.canPresentCard(bundle);
    }

    public static PushField parseFacebookPushMessage(Bundle bundle) {
        PushField result = null;
        // Any bundle that is not a presentable card yields a null result.
        if (bundle != null && NotificationsManager.canPresentCard(bundle)) {
            String json = bundle.getString(PushConstants.facebookCardKey);
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getJSONObject and getString throw when a key is absent. A card missing its
                // alert, title or body therefore ends in the catch and returns null.
                JSONObject alert = jsonObject.getJSONObject(PushConstants.alertKey);
                if (alert != null) {
                    String title = alert.getString(PushConstants.titleKey);
                    String body = alert.getString(PushConstants.bodyKey);
                    result = new PushField(title, body);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Hands the notification bundle to the Facebook notifications library.
     */
    public static void openFacebookNotification(Activity c, Bundle p) {
        // The card is presented on the given activity from the raw notification bundle.
        NotificationsManager.presentCard(c, p);
    }
}
