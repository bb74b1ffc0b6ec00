package com.telbero.android.lib.controller.reporting.device.impl;

import android.content.Context;

import com.telbero.android.lib.util.AppConfig;
import com.telbero.android.lib.controller.logger.Logger;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;

import io.fabric.sdk.android.Fabric;

public final class CrashReportingInit {

    /**
     * Initializes the crash reporting kits
     *
     * @param context app's global context
     */
    public static void init(final Context context) {
        Crashlytics analytics = new Crashlytics();
        Answers analyticsPlugin = new Answers();
        Fabric.with(new Fabric.Builder(context)
                .kits(analytics, analyticsPlugin)
                .appIdentifier("com.telbero.android.main")
                .debuggable(AppConfig.debuggable)
                .build());

        Logger.error("SG", "SGC-1");
    }
}
