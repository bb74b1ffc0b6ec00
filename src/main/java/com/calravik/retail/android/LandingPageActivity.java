/*
 * Builds a WebView as the whole screen and, when the launching intent carries a data URI, loads
 * it; without data the view stays blank.
 */
package com.calravik.retail.android;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a notification's landing page, the web page its intent data names.
 */
public class LandingPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient makes link taps load inside this WebView instead of going to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if (getIntent().getData() != null) {
            webView.loadUrl(getIntent().getData().toString());
        }
    }
}
