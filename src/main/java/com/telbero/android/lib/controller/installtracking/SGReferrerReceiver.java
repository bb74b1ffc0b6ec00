/*
 * Handles the install-referrer broadcast by checking for a "referrer" extra. When the extra is
 * present, it hands the same context and intent to the AppsFlyer, Google Analytics campaign and
 * Branch receivers, in that order. A null intent or a missing referrer stops processing before any
 * tracker sees the broadcast.
 */
package com.telbero.android.lib.controller.installtracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.appsflyer.SingleInstallBroadcastReceiver;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.telbero.android.lib.controller.logger.Logger;

import io.branch.referral.InstallListener;

/**
 * Forwards a received install referrer to the tracker integrations.
 */
public class SGReferrerReceiver extends BroadcastReceiver {

    /**
     * Matches the literal tag used in the null-referrer warning below.
     */
    private String tag = "Sgrr";

    @Override
    public void onReceive(Context context, Intent intent) {


        // A null intent is ignored without logging.
        if (intent != null) {

            String referrerData = intent.getStringExtra("referrer");

            if (referrerData != null) {
                Logger.info(tag, "Received referrer-> " + referrerData);
            } else {
                Logger.warning("Sgrr", "Received referrer is null", true);
                // Returning here means that no tracker is called when the referrer extra is
                // absent.
                return;
            }

            // add tracker integrations

            // AppsFlyer
            SingleInstallBroadcastReceiver appsFlyerTracker = new SingleInstallBroadcastReceiver();
            // Each tracker is a new receiver whose onReceive is called directly, so all three
            // receive the identical broadcast within this one call.
            appsFlyerTracker.onReceive(context, intent);

            // GoogleParamsTracker
            CampaignTrackingReceiver googleParamTracker = new CampaignTrackingReceiver();
            googleParamTracker.onReceive(context, intent);


            // Branch
            InstallListener branchTracker = new InstallListener();
            branchTracker.onReceive(context, intent);

        }
    }
}
