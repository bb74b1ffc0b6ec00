/*
 * Stand-in for Play services' com.google.android.gms.analytics.CampaignTrackingReceiver (analytics
 * service, not served): takes the install referrer and sends nothing anywhere.
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("GoogleAnalytics", "referrer " + intent.getStringExtra("referrer"));
    }
}
