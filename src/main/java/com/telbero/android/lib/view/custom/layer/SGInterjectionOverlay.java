package com.telbero.android.lib.view.custom.layer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telbero.android.lib.R;

/**
 * Covers the app while a boot, push or deep link is loading: a progress view with a text, or an
 * error layout with a confirm button
 */
public class SGInterjectionOverlay extends FrameLayout {
    public View progressView;
    public View errorLayout;
    private TextView textView;

    public SGInterjectionOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.sg_interjection_overlay, this);
        progressView = findViewById(R.id.interjection_progress);
        errorLayout = findViewById(R.id.interjection_error);
        textView = (TextView) findViewById(R.id.interjection_text);
        setBackgroundColor(Color.argb(230, 255, 255, 255));
        setClickable(true);
        setVisibility(GONE);
    }

    public void setInterjectionText(String text) {
        textView.setText(text);
    }

    public void show() {
        progressView.setVisibility(VISIBLE);
        errorLayout.setVisibility(GONE);
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void hide() {
        setVisibility(GONE);
    }
}
