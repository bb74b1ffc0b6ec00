/*
 * Opens what a notification's data points to. An empty string launches the host app's launcher
 * activity. Any other text is parsed as a URI and opened with an ACTION_VIEW intent through
 * IntentLauncher.
 */
package com.calravik.retail.android.internal.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calravik.retail.android.FilterableNotification;
import com.calravik.retail.android.internal.launch.IntentLauncher;

/**
 * Helper class for utility methods on the notification.
 */
public final class NotificationActions {

    /**
     * Open the uri set as notification data.
     * @param context The context.
     * @param notification The notification.
     */
    public static void openNotificationUri(final Context context, final FilterableNotification notification) {
        // A null notification or null data does nothing.
        if (notification != null && notification.getData() != null) {
            try {
                final String data = notification.getData();
                if ("".equals(data)) {
                    // open the app
                    context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
                } else {
                    final Uri uri = Uri.parse(data);
                    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    new IntentLauncher(context).launch(intent);
                }
            } catch (final Throwable ex) {
                // Any failure, such as a missing launch intent or no activity for the URI, is
                // logged instead of thrown.
                Logger.logError(context, "OpenUriAction", "Error opening URI: " + notification.getData(), ex);
            }
        }
    }
}
