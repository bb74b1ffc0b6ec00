package com.telbero.android.app;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Test shadow of WebView (set in robolectric.properties): plays the web engine's part for the app's
 * script calls. It keeps each script the app evaluates in the page, and answers the app's probes as a
 * page that holds the shop's JS library does.
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    /** The scripts evaluated in this WebView, in order. */
    public final List<String> scripts = Collections.synchronizedList(new ArrayList<String>());

    @Implementation
    @Override
    protected void evaluateJavascript(final String script, final ValueCallback<String> callback) {
        scripts.add(script);
        if (callback != null) {
            callback.onReceiveValue(script.contains("libshopgate") ? "true"
                    : script.contains("offsetHeight") || script.contains("offsetWidth") ? "100" : "null");
        }
    }
}
