/*
 * Receives a broadcast and logs its "referrer" string extra, or logs a warning when that extra is
 * absent; it stores and forwards nothing.
 */
package com.telbero.android.installreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telbero.android.lib.controller.logger.Logger;

public class ReferrerReceiver extends BroadcastReceiver {

    /**
     * Uses the runtime class's simple name, so a subclass logs under its own tag.
     */
    private String tag = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        Logger.debug(tag, "received broadcast");
        if (referrer != null) {
            Logger.debug(tag, "received raw referrer ->" + referrer);
        } else {
            Logger.warning(tag, "received referrer is null");
        }
    }
}
