/*
 * Stand-in for Play services' com.google.android.gms.analytics.Tracker (analytics service, not
 * served): keeps the values set on it and merges them into each hit, which goes to logcat only.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final Map<String, String> values = new HashMap<>();

    Tracker() {
    }

    public void set(String key, String value) {
        values.put(key, value);
    }

    public void setAnonymizeIp(boolean anonymize) {
        set("&aip", anonymize ? "1" : "0");
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(values);
        hit.putAll(params);
        Log.v("GoogleAnalytics", hit.toString());
    }
}
