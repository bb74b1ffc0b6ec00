package com.telbero.android.lib.controller.callbacks;

import org.json.JSONObject;

/**
 * Receives the page commands that change the page's container
 */
public interface JsonEventSink {
    /**
     * new navigation bar params
     */
    void onEvent(String title, JSONObject navigationBarParams);

    /**
     * replace the page
     */
    void onEventWithParams(String src, String title, String previewSrc, JSONObject previewParams,
            JSONObject navigationBarParams);

    /**
     * pull-to-refresh on or off
     */
    void onToggle(boolean enabled);
}
