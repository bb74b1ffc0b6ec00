/*
 * Stand-in for com.crashlytics.android.answers.Answers (analytics service, not served): custom
 * events go to logcat only; nothing is sent anywhere.
 */
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Answers extends Kit {

    /** The Answers kit that Fabric was started with, or null. */
    public static Answers getInstance() {
        return Fabric.getKit(Answers.class);
    }

    public void logCustom(CustomEvent event) {
        Log.d("Answers", event.toString());
    }
}
