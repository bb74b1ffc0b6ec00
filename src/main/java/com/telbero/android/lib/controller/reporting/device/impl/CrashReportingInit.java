package com.telbero.android.lib.controller.reporting.device.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telbero.android.lib.util.AppConfig;
import com.telbero.android.lib.controller.logger.Logger;

import io.a.a.a.a.b.o;
import io.a.a.a.a.c.k;
import io.a.a.a.c_2;
import io.a.a.a.f;
import io.a.a.a.i;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class CrashReportingInit {

    /**
     * Initializes the crash reporting kits
     *
     * @param context app's global context
     */
    public static void init(final Context context) {
        com.b.a.a_2 analytics = new com.b.a.a_2();
        com.b.a.a.a_2 analyticsPlugin = new com.b.a.a.a_2();
        c_2.a_2 builder = new c_2.a_2(context);
        i[] kits = {analytics, analyticsPlugin};
        if (builder.b != null) {
            throw new IllegalStateException("Kits already set.");
        }
        builder.b = kits;
        if (builder.h != null) {
            throw new IllegalStateException("appIdentifier already set.");
        }
        builder.h = "com.telbero.android.main";
        builder.f = AppConfig.debugEnabled;
        if (builder.c == null) {
            builder.c = k.a();
        }
        if (builder.d == null) {
            builder.d = new Handler(Looper.getMainLooper());
        }
        if (builder.e == null) {
            if (builder.f) {
                builder.e = new io.a.a.a.b_2();
            } else {
                builder.e = new io.a.a.a.b_2((byte) 0);
            }
        }
        if (builder.h == null) {
            builder.h = builder.a.getPackageName();
        }
        if (builder.i == null) {
            builder.i = f.d;
        }
        Map map;
        if (builder.b == null) {
            map = new HashMap<>();
        } else {
            map = c_2.a(Arrays.asList(builder.b));
        }
        o idManager = new o(builder.a, builder.h, builder.g, map.values());
        c_2.a(new c_2(builder.a, map, builder.c, builder.d, builder.e, builder.f, builder.i, idManager));

        Logger.error("SG", "SGC-1");
    }
}
