/*
 * Passes Plot's Firebase messages on to the SDK and drops all others.
 */
package com.calravik.retail.android;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class QuickSyncFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        handleMessageReceived(this, remoteMessage);
    }

    public static void handleMessageReceived(Context context, RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom();
        Map data = remoteMessage.getData();
        // Forwarded only when the sender is a topic and the data has a plot key. For example, a
        // message from "/topics/x" with a plot entry passes, while a message from a sender id or
        // one without plot is ignored.
        boolean isPlot = from != null && from.startsWith("/topics/") && data != null && data.containsKey("plot");
        if (isPlot) {
            Intent intent = new Intent("plot.internal.gcm_service", null, context, PlotBroadcastHandler.class);
            // The data map is copied into a HashMap, which is Serializable, so it can travel as an
            // intent extra.
            intent.putExtra("data", new HashMap(data));
            BroadcastHandlerService.dispatch("GcmListenerDao", context, intent);
        }
    }
}
