/*
 * Keeps the device's Firebase topic subscription in line with a value from settings, and forwards
 * incoming push payloads to a transition handler. handleIntent is the entry point. A refresh
 * action calls logMessage(null), which resubscribes to the topic built from the stored value. A
 * service action unmarshals the "plot" entry of the push data into a PushEvent and passes it to
 * the listener. The listener is stored by logEvent and read by handleIntent without a null check,
 * so logEvent must be called before any service intent arrives.
 */
package com.calravik.retail.android.internal.beacons;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.google.firebase.messaging.FirebaseMessaging;
import com.calravik.retail.android.internal.IntentHandler;
import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.models.push.PushEvent;
import com.calravik.retail.android.internal.trigger.EventLog;
import com.calravik.retail.android.internal.trigger.TransitionHandler;
import com.calravik.retail.android.internal.util.Absent;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Some;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public final class GcmTrigger implements IntentHandler, EventLog {
    private final Context context;
    private Settings settings;
    private TransitionHandler listener;

    public GcmTrigger(Context context, Settings settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public void logMessage(String message) {
        // The stored value serves twice: as the topic base when message is null, and as the
        // previous topic to leave when message differs from it.
        Optional<String> os = settings.getOsVersion();
        try {
            // A null message, as sent by the refresh intent, means resubscribe to the stored
            // topic; with nothing stored there is nothing to do.
            if (message == null) {
                if (os.isEmpty()) {
                    return;
                }

                message = os.get();
            }

            Optional<String> senderId = getSenderId();
            new StringBuilder("GCM Sender ID: ").append(senderId.getOrElse("not available"));
            // Without a sender ID resource there is no Firebase messaging config, so no topic
            // calls are made.
            if (senderId.isEmpty()) {
                return;
            }

            // Leaves the old topic only when the base changes. With "a" stored and message "b", it
            // unsubscribes from "a_android" and then subscribes to "b_android". With message null
            // both are "a", so only the subscribe runs.
            if (!os.isEmpty()) {
                if (!os.get().equals(message)) {
                    try {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(os.get() + "_android");
                        new StringBuilder("Unsubscribed from GCM topic ").append(os);
                    } catch (Exception e) {
                        Logger.logDebug(context, "Gcm", "Failed to unsubscribe from topic: %s", e.getMessage());
                    }
                }
            }

            // Separate try blocks keep a failed unsubscribe from skipping the subscribe.
            try {
                FirebaseMessaging.getInstance().subscribeToTopic(message + "_android");
            } catch(Exception e) {
                Logger.logDebug(context, "Gcm", "Failed to subscribe to topic: %s", e.getMessage());
            }
        } catch (Exception e) {
            Logger.logDebug(context, "Gcm", "Failed to complete gcm token refresh.", e);
        }
    }

    @Override
    public void logEvent(TransitionHandler listener) {
        this.listener = listener;
    }

    private Optional<String> getSenderId() {
        try {
            Resources resources = context.getResources();
            final String moniker = "gcm_defaultSenderId";
            // getIdentifier returns 0 when no such string resource exists, and getString(0) then
            // throws Resources.NotFoundException, which the catch below maps to Absent.
            int resourceId = resources.getIdentifier(moniker, "string", context.getPackageName());

            String senderId = resources.getString(resourceId);
            return new Some<>(senderId);
        } catch (Resources.NotFoundException e) {
            Logger.logDebug(context, "Gcm", "No config file found for GCM. QuickSync disabled.");
            return Absent.none();
        } catch (Exception e) {
            Logger.logDebug(context, "Gcm", "Unhandled exception in getting sender id for QuickSync. You might not have a config file for GCM. QuickSync disabled.", e);
            return Absent.none();
        }
    }

    @Override
    public Collection<String> getEventNames() {
        return Arrays.asList("plot.internal.gcm_refresh", "plot.internal.gcm_service");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleIntent(Intent intent, ResultListener resultListener) {
        if ("plot.internal.gcm_service".equals(intent.getAction())) {
            // The "data" extra is expected to hold a String-to-String map; this unchecked cast is
            // what the @SuppressWarnings on the method covers.
            Map<String, String> values = (Map<String, String>) intent.getSerializableExtra("data");

            String data = values.get("plot");
            Optional<PushEvent> message = MessageUnmarshaller.unmarshal(context, data);
            // Payloads that fail to unmarshal are dropped without calling the listener.
            if (!message.isEmpty()) {
                listener.handleTransition(message.get(), resultListener);
            }
        } else if ("plot.internal.gcm_refresh".equals(intent.getAction())) {
            logMessage(null);
        }
    }
}
