package com.calravik.retail.android.internal.util;

import com.calravik.retail.android.FilterableNotification;
import com.calravik.retail.android.internal.models.Rule;

/**
 * Filter for matching and rewriting notifications.
 */
public interface NotificationFilter2 {

    /**
     * Create a new notification.
     *
     * @param rule  The rule that might trigger.
     * @param data  The data describing the rule.
     * @param type The notification type.
     * @param id The campaign (group) id.
     * @return The new notification
     */
    FilterableNotification createNotification(Rule rule, String data, int type, int id);

    /**
     * Prepares a notification for display, may be used to modify strings in the
     * {@link com.calravik.retail.android.FilterableNotification} object.
     *
     * @param notification The notification.
     * @return The notification.
     */
    FilterableNotification prepare(FilterableNotification notification);

    /**
     * Returns a value indicating wether a notification should be shown.
     *
     * @param notification The notification that possibly can be shown.
     * @return True when it should be shown.
     */
    boolean shouldShow(FilterableNotification notification);

}
