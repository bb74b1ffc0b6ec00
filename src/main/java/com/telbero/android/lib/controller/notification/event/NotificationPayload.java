package com.telbero.android.lib.controller.notification.event;

/**
 * A container for information that is passed around the application
 */
public interface NotificationPayload {
}
