package com.telbero.android.lib.controller.notification.event;

import com.telbero.android.lib.controller.resourcemonitor.Trackable;

/**
 * A notification payload carrying data and an integer value.
 */
public final class NotificationEvent implements NotificationPayload {
    public Trackable data;
    public int value;

    /**
     * Constructs a new NotificationEvent object with the given data and value.
     * @param data the notification data
     * @param category the notification value
     */
    public NotificationEvent(Trackable data, int category) {
        this.data = data;
        this.value = category;
    }
}
