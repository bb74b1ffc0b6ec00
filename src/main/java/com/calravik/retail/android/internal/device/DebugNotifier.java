/*
 * Builds a persistent low-priority notification telling the user that a test location mode is
 * active, on its own low-importance channel that is created once on Android O and later.
 * buildNotification builds the notification. showTestLocationNotification posts it under a fixed
 * id, while buildEmulatorTestingNotification only returns it for the caller to post.
 */
package com.calravik.retail.android.internal.device;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.calravik.retail.android.internal.util.Logger;

public final class DebugNotifier implements NotificationProvider {
    private boolean stickyChannelCreated = false;
    private final Context context;
    private final NotificationManager notificationManager;

    public DebugNotifier(Context context, NotificationManager notificationManager) {
        this.context = context;
        this.notificationManager = notificationManager;
    }

    @Override public final void showTestLocationNotification() {
        Notification notification = buildNotification("You are using fake location testing (uses more battery)");
        // The fixed id 10000 means repeated calls replace the same notification instead of
        // stacking new ones.
        notificationManager.notify(10000, notification);
    }

    private Notification buildNotification(final String message) {
        // The flag is instance state, so the channel is created once for each DebugNotifier.
        if (!stickyChannelCreated && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stickyChannelCreated = true;
            final NotificationSystemServices notificationSystemServices = new NotificationSystemServices(context, notificationManager);
            final NotificationChannel channel =
                    new NotificationChannel("Plot-sticky-channel", "Plot Debug Information", NotificationManager.IMPORTANCE_LOW);
            notificationSystemServices.notificationManager.createNotificationChannel(channel);
        }
        final int smallIcon;

        if (context.getApplicationInfo().icon == 0) {
            smallIcon = android.R.drawable.star_on;
        } else {
            smallIcon = context.getApplicationInfo().icon;
        }

        String appName = "Plot Projects";
        try {
            // If labelRes is 0 or does not resolve, getString throws and a warning is logged, and
            // the default title stays.
            appName = context.getString(context.getApplicationInfo().labelRes);
        } catch (Exception e) {
            Logger.logWarning(context, "STICKY_NOTIFICATION", "App name resource not found, setting Plot default");
        }

        Notification notification =
                new NotificationCompat.Builder(context, "Plot-sticky-channel")
                        .setAutoCancel(false)
                        .setContentTitle(appName)
                        .setSmallIcon(smallIcon)
                        .setGroup("plot-sticky")
                        .setContentText(message)
                        .setPriority(Notification.PRIORITY_LOW)
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message)
                                .setSummaryText(null))
                        .build();
        // Ongoing plus no-clear keeps the notification from being swiped away or removed by
        // clear-all; only cancelling its id removes it.
        int flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        notification.flags |= flags;

        return notification;
    }

    /**
     * Builds the same notification with a different message but does not post it.
     */
    @Override public final Notification buildEmulatorTestingNotification() {
        return buildNotification("You are using a emulator test (uses more battery)");
    }
}
