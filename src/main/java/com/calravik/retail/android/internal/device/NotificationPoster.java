/*
 * Posts location-triggered notifications through NotificationManager, and makes every click go
 * first to PlotBroadcastHandler. showNotification either reuses a Notification the caller
 * supplies, wrapping its content intent, or builds a new one from the message, icon and accent
 * colour. When it builds one without a given channel, it creates the default channel once on
 * Android O and later. buildClickIntent packs the serialized notification and the two flags into a
 * broadcast Intent and turns it into a PendingIntent through the injected factory. Both methods
 * share one Random for notification ids and request codes, and channelCreated is instance state,
 * so each poster registers the default channel at most once.
 */
package com.calravik.retail.android.internal.device;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.calravik.retail.android.FilterableNotification;
import com.calravik.retail.android.PlotBroadcastHandler;
import com.calravik.retail.android.internal.services.NotificationHandler;
import com.calravik.retail.android.internal.services.PendingIntentFactory;
import com.calravik.retail.android.internal.util.NotificationFilter2;
import com.calravik.retail.android.internal.util.Optional;

import java.util.Random;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public final class NotificationPoster implements NotificationHandler {
    private final PendingIntentFactory pendingIntentFactory;
    private final Context context;
    private final NotificationManager notificationManager;
    private final NotificationFilter2 serializer;
    private final Random random = new Random();
    /**
     * Set only when the default channel is created; a channel id passed by the caller never sets
     * it.
     */
    private boolean channelCreated = false;

    public NotificationPoster(Context context, NotificationManager notificationManager, PendingIntentFactory pendingIntentFactory, NotificationFilter2 serializer) {
        this.context = context;
        this.notificationManager = notificationManager;
        this.pendingIntentFactory = pendingIntentFactory;
        this.serializer = serializer;
    }

    @Override public final void showNotification(FilterableNotification notification, boolean landingPage, boolean appLink, Optional<String> channelId) {
        final Notification notify;
        // A prebuilt Notification is used as is unless a landing page is wanted; in that case a
        // new one is built so the click can carry isLandingPage.
        if (notification.getNotification() != null && !landingPage) {
            notify = notification.getNotification();
            final PendingIntent newContentIntent = notify.contentIntent;
            if (newContentIntent != null) {
                // The original content intent rides inside the click broadcast so it can still be
                // run after the click is recorded; a notification without a content intent is
                // posted unchanged.
                notify.contentIntent = buildClickIntent(notification, newContentIntent, false, false);
            }

        } else {
            final String withDefaultChannel = channelId.getOrElse("Plot-channel");

            //no channel was given, so make sure the default channel exists
            if (channelId.isEmpty() && !channelCreated && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelCreated = true;
                final NotificationSystemServices notificationSystemServices = new NotificationSystemServices(context, notificationManager);
                final NotificationChannel channel = new NotificationChannel("Plot-channel", "Location relevant notification", NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);

                if (notificationSystemServices.context.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PERMISSION_GRANTED) {
                    channel.enableVibration(true);
                }
                channel.setShowBadge(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationSystemServices.notificationManager.createNotificationChannel(channel);
            }

            final PendingIntent intent = buildClickIntent(notification, null, landingPage, appLink);

            final int smallIcon;
            // Icons are tried in order: the notification's own icon, then the app icon, then a
            // system drawable, so the builder never gets a zero resource id.
            if (notification.getNotificationSmallIcon() != 0) {
                smallIcon = notification.getNotificationSmallIcon();
            } else {
                final int icon = context.getApplicationInfo().icon;
                if (icon != 0) {
                    smallIcon = icon;
                } else {
                    //use the default android icon when the app defines none
                    smallIcon = android.R.drawable.star_on;
                }
            }

            final int accentColor = notification.getNotificationAccentColor();
            final CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());

            final int defaults;
            // DEFAULT_VIBRATE is added only with the VIBRATE permission; on API 26 and later the
            // channel's settings take precedence over these defaults.
            if (context.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) != PERMISSION_GRANTED) {
                defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
            } else {
                defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
            }

            final String message = notification.getMessage();

            notify = new NotificationCompat.Builder(context, withDefaultChannel)
                    .setAutoCancel(true)
                    .setContentIntent(intent)
                    .setContentTitle(appName)
                    .setContentText(message)
                    .setDefaults(defaults)
                    .setSmallIcon(smallIcon)
                    .setTicker(message)
                    .setColor(accentColor)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(message)
                            .setSummaryText(null))
                    .build();
        }

        // A fresh random id for each post keeps notifications from replacing each other; ids may
        // be negative.
        notificationManager.notify(random.nextInt(), notify);
    }

    /**
     * Returns a broadcast PendingIntent aimed at PlotBroadcastHandler. When pendingIntent is
     * non-null it rides along as an extra and flags are 0; otherwise the intent gets FLAG_ONE_SHOT
     * so it can fire only once.
     */
    private PendingIntent buildClickIntent(FilterableNotification notification, PendingIntent pendingIntent, boolean landingPage, boolean appLink) {
        final Intent clickIntent = new Intent("com.calravik.internal.clicked", null, context, PlotBroadcastHandler.class);
        clickIntent.putExtra("notification", serializer.prepare(notification));
        clickIntent.putExtra("isLandingPage", landingPage);
        clickIntent.putExtra("isAppLink", appLink);
        final int flags;
        if (pendingIntent != null) {
            clickIntent.putExtra("pendingIntent", pendingIntent);
            flags = 0;
        } else {
            flags = PendingIntent.FLAG_ONE_SHOT;
        }

        // A random non-negative request code makes each PendingIntent distinct, because intents
        // that differ only in their extras would otherwise resolve to the same PendingIntent.
        return pendingIntentFactory.createPendingIntent(random.nextInt(Integer.MAX_VALUE), clickIntent, flags);
    }

    @Override public final void clearNotifications() {
        notificationManager.cancelAll();
    }
}
