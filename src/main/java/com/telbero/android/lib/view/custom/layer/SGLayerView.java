/*
 * A RelativeLayout used as the root of every layer layout. On each measure pass it compares the
 * height it is offered with the height it currently has and notifies the registered
 * LayerQueueCallback listeners. It calls onLayerShown when the height shrinks and onQueueAdvance
 * when it grows. The owning layer registers itself in show() and unregisters in dismiss().
 */
package com.telbero.android.lib.view.custom.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.telbero.android.lib.controller.callbacks.LayerQueueCallback;
import com.telbero.android.lib.controller.logger.Logger;

import java.util.ArrayList;

/**
 * Basic child of RelativeLayout. Notifies its listeners when the proposed height differs from the
 * actual height (e.g. when the soft keyboard is shown or hidden).
 */
public class SGLayerView extends RelativeLayout {

    private String logTag = getClass().getSimpleName();

    /**
     * Overscroll is disabled only outside the layout editor preview, where isInEditMode() returns
     * true.
     */
    public SGLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            // do nothing
        } else {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    public SGLayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (isInEditMode()) {
            // do nothing
        } else {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    /**
     * Delegates with null attributes, so overscroll is disabled on this path too.
     */
    public SGLayerView(Context context) {
        this(context, null);
    }

    /**
     * Null entries are never stored, but duplicates are kept, so a listener added twice is
     * notified twice and needs two removals.
     */
    protected ArrayList<LayerQueueCallback> layerListeners = new ArrayList<LayerQueueCallback>();

    public final void addLayerListener(LayerQueueCallback l) {
        if (l != null) {
            layerListeners.add(l);
        }
    }

    public final void removeLayerListener(LayerQueueCallback l) {
        if (l != null) {
            layerListeners.remove(l);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int proposedHeight = MeasureSpec.getSize(heightMeasureSpec);
        // getHeight() still holds the previous layout's height. For example, 1800 against a
        // proposed 1000 calls onLayerShown on every listener, and equal heights notify nobody.
        int actualHeight = getHeight();

        // a shrinking height means the keyboard is shown, a growing one that it is hidden
        if (actualHeight > proposedHeight) {
            for (LayerQueueCallback l : layerListeners) {
                l.onLayerShown();
            }
        } else if (actualHeight < proposedHeight) {
            for (LayerQueueCallback l : layerListeners) {
                l.onQueueAdvance();
            }
        }

        Logger.verbose(logTag, "onMeasure(), actualHeight: " + actualHeight + ", proposedHeight: "
                + proposedHeight);
    }
}
