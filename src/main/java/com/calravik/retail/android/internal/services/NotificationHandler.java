/*
 * Contract for showing a FilterableNotification with silent and media flags and an optional token,
 * and for clearing notifications.
 */
package com.calravik.retail.android.internal.services;

import com.calravik.retail.android.FilterableNotification;
import com.calravik.retail.android.internal.util.Optional;

public interface NotificationHandler {
    void showNotification(FilterableNotification notification, boolean isSilent, boolean withMedia, Optional<String> token);

    void clearNotifications();
}
