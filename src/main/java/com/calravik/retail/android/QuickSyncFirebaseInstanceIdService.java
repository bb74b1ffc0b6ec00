/*
 * Forwards Firebase token refreshes to the SDK as a plot.internal.gcm_refresh intent.
 * handleTokenRefresh is public and static, so any other service can forward a refresh the same
 * way.
 */
package com.calravik.retail.android;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class QuickSyncFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        handleTokenRefresh(this);
    }

    public static void handleTokenRefresh(Context context) {
        Intent intent = new Intent("plot.internal.gcm_refresh", null, context, PlotBroadcastHandler.class);
        // Dispatched with the application context, not the caller's context.
        BroadcastHandlerService.dispatch("SyncInstanceId", context.getApplicationContext(), intent);
    }
}
