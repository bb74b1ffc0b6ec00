/*
 * Stand-in for com.crashlytics.android.Crashlytics (crash-report service, not served): keys and
 * breadcrumbs go to logcat only; nothing is sent anywhere.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void setString(String key, String value) {
        Log.d(TAG, key + "=" + value);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
