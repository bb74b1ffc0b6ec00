package com.telbero.android.lib.view.custom.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Overlay with a short text that covers the page while a push notification or deep link is loading.
 */
public class SGInterjectionOverlay extends TextView {

    public SGInterjectionOverlay(final Context context) {
        super(context);
    }

    public SGInterjectionOverlay(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterjectionText(final String text) {
        setText(text);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
