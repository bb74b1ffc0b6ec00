/*
 * Bundles the Context and NotificationManager that notification code needs on API level 26 and up.
 * The fields are package-private and final, and are set once in the constructor.
 */
package com.calravik.retail.android.internal.device;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;

/**
 * This is a container for the Android system services used for
 * notifications on SDK version 26 and up
 */
@TargetApi(26)
final class NotificationSystemServices {
    final NotificationManager notificationManager;
    final Context context;


    public NotificationSystemServices(Context context, NotificationManager notificationManager) {
        this.context = context;
        this.notificationManager = notificationManager;
    }

}
