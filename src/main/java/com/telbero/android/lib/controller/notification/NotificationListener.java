/*
 * Callback contract for NotificationCenter subscribers, each receiving payloads posted under
 * identifiers it registered for.
 */
package com.telbero.android.lib.controller.notification;

import com.telbero.android.lib.controller.notification.event.NotificationPayload;

/**
 * Handler that receives notifications
 */
public interface NotificationListener {
    void onNotification(NotificationPayload notification);
}
