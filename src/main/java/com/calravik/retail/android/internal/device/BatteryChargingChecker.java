/*
 * Reports whether the device is charging. It reads the last ACTION_BATTERY_CHANGED broadcast,
 * which the system keeps as a sticky broadcast, and checks its status extra. It makes a fresh
 * query on every call and keeps no state of its own.
 */
package com.calravik.retail.android.internal.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.calravik.retail.android.internal.services.ActivityTracker;

public final class BatteryChargingChecker implements ActivityTracker {

    private final Context context;

    public BatteryChargingChecker(Context context) {
        super();
        this.context = context;
    }

    @Override
    public boolean isCharging() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        //Pass null as the receiver so we do not need to actually act on BATTERY_CHANGED intents
        Intent batteryStatus = context.registerReceiver(null, intentFilter);

        if (batteryStatus != null) {
            // -1 is the value when the extra is missing, and it matches neither charging state.
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            // A full battery counts as charging along with one that is actively charging.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;

            return isCharging;
        }

        //No battery status available, so report not charging
        return false;
    }
}
