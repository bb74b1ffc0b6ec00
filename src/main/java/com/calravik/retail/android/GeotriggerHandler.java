package com.calravik.retail.android;

/**
 * A handler for geotriggers on the Plot Retail SDK.<br/>
 * A geotrigger handler will asynchronously receive geotriggers delivered by the Plot Retail SDK.<br/>
 * This can be used for example to deliver Notifications or In-App Messages.
 *
 * @deprecated Please use a {@link GeotriggerHandlerBroadcastReceiver} instead.
 */
@Deprecated
public interface GeotriggerHandler {
    // Empty deprecated interface.
}
