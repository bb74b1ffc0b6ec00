/*
 * Forwards every broadcast it receives, unfiltered, to BroadcastHandlerService.dispatch under the
 * "BroadcastHandler" tag, together with the receiving context.
 */
package com.calravik.retail.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A BroadcastHandler.
 * Receives broadcasts addressed to the SDK and dispatches them to the SDK's broadcast handling.
 */
public final class PlotBroadcastHandler extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, Intent intent) {
        BroadcastHandlerService.dispatch("BroadcastHandler", context, intent);
    }

}
