/*
 * Replaces each geofencing notification that the SDK hands in with a locally built Android
 * notification. It first makes sure a notification channel exists. Then, for every entry, it
 * builds a launch intent for this app that carries the original notification and a receiver id
 * marking its source. That intent is wrapped in a PendingIntent, and the built notification is
 * attached back onto the same entry. The list is returned in the same size and order it came in.
 */
package com.telbero.android.lib.controller.geofencing.calravik;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.calravik.retail.android.FilterableNotification;
import com.calravik.retail.android.NotificationFilterBroadcastReceiver;
import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.logger.Logger;

import java.util.List;

/**
 * Filter notification from calravik for setting priority
 */
public class SGPlotNotificationFilterReceiver extends NotificationFilterBroadcastReceiver {

    /**
     * class identifier for logging
     */
    private String tag = getClass().getSimpleName();

    /**
     * Filtering notifications for plot projects beacon notifications
     * modify title, message, icon and few other things here
     *
     * @param filterableNotifications list of notifications to be filtered
     * @return list of filterable notification
     */
    @Override
    public List<FilterableNotification> filterNotifications(List<FilterableNotification> filterableNotifications) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O onward, so older versions skip this
        // block and post without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // This id must match the one given to NotificationCompat.Builder below, or posts on O
            // and later target a channel that was never created.
            NotificationChannel mChannel = new NotificationChannel("shopping_notification_channel",
                    "Shopping", importance);

            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
        }
        final String appName = context.getString(R.string.app_name);

        // Build our own notification for each filterable notification
        Logger.verbose(tag, "got filterable notifications.");
        for (FilterableNotification notification : filterableNotifications) {
            Logger.verbose(tag, "filterable notification: " + notification.toString());
            final String message = notification.getMessage();
            final String id = notification.getId();
            Bundle notificationBundle = new Bundle();
            notificationBundle.putParcelable("notification", notification);

            // Opens the app's own launch activity. The bundle under "notification" is what
            // CalraVikController.handleIntent reads back as a parcelable.
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            intent.putExtras(notificationBundle);
            // custom key value to identify that this notification is from calraVik
            intent.putExtra("sg-push-receiver-id", "calraVik");
            // With CLEAR_TOP plus SINGLE_TOP, a running instance of the activity already in the
            // task is brought forward with activities above it cleared, and it receives this
            // intent instead of a new instance being created.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // ONE_SHOT lets the intent fire once, UPDATE_CURRENT replaces extras of a matching
            // PendingIntent, and IMMUTABLE keeps the sender from altering it.
            int pendingIntentFlag = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            // The request code is derived from the notification id, so entries with different ids
            // get separate PendingIntents rather than overwriting each other's extras.
            PendingIntent contentIntent = PendingIntent.getActivity(context, id.hashCode(), intent,
                    pendingIntentFlag);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, "shopping_notification_channel")
                            .setContentTitle(appName)
                            .setContentText(message)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                    R.drawable.telbero_icon))
                            .setSmallIcon(R.drawable.ic_shopping_cart_white_24dp)
                            .setColor(context.getResources().getColor(R.color.telbero_gray))
                            .setContentIntent(contentIntent);

            // The SDK shows what is set on the entry, so this replaces its default notification
            // with the one built above.
            notification.setNotification(mBuilder.build());
        }
        return filterableNotifications;
    }
}
