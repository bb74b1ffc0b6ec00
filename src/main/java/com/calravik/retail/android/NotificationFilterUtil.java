package com.calravik.retail.android;

import android.content.Context;
import android.content.Intent;

import com.calravik.retail.android.internal.util.NotificationIntents;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the notifications the SDK hands to a notification filter, and sends the filter's answer
 * back to the SDK (or, for a test intent, to the waiting test).
 */
public final class NotificationFilterUtil {
    static final String LEGACY_ACTION = "com.calravik.retail.android.plot.FilterNotifications";

    private NotificationFilterUtil() {
    }

    public static boolean isNotificationFilterBroadcastReceiverIntent(Context context, Intent intent) {
        return NotificationIntents.qualifyName(context, "plot.FilterNotifications").equals(intent.getAction());
    }

    public static boolean isNotificationFilterIntent(Intent intent) {
        return LEGACY_ACTION.equals(intent.getAction());
    }

    public static Batch getBatch(Intent intent, Context context) {
        return new Batch(intent, context);
    }

    /**
     * One batch of notifications handed to a filter.
     */
    public static final class Batch {
        private final Intent intent;
        private final Context context;
        private final ArrayList<FilterableNotification> notifications;

        Batch(Intent intent, Context context) {
            this.intent = intent;
            this.context = context;
            ArrayList<FilterableNotification> list = intent.getParcelableArrayListExtra("notifications");
            this.notifications = list == null ? new ArrayList<FilterableNotification>() : list;
        }

        public List<FilterableNotification> getNotifications() {
            return notifications;
        }

        /**
         * Shows the given notifications; the others of the batch are dropped.
         *
         * @param selected The notifications to show.
         */
        public void sendNotifications(List<FilterableNotification> selected) {
            String testId = intent.getStringExtra("testId");
            if (testId != null) {
                if (isNotificationFilterIntent(intent)) {
                    NotificationFilterReceiver.storeTestedNotifications(testId, selected);
                } else {
                    NotificationFilterBroadcastReceiver.storeTestedNotifications(testId, selected);
                }
                return;
            }
            Intent answer = new Intent("com.calravik.internal.showNotifications", null, context, PlotBroadcastHandler.class);
            answer.putParcelableArrayListExtra("notificationsSelected", new ArrayList<>(selected));
            answer.putParcelableArrayListExtra("notificationsAll", notifications);
            context.sendBroadcast(answer);
        }
    }
}
