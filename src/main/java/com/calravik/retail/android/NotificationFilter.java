package com.calravik.retail.android;

/**
 * A filter for notifications from the Plot Retail SDK.<br/>
 *
 * @deprecated Please use a {@link NotificationFilterBroadcastReceiver} instead.
 */
@Deprecated
public interface NotificationFilter {
    // Empty deprecated interface.
}
