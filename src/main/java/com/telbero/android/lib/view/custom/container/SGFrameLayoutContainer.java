/*
 * A FrameLayout that never intercepts touch events, so its children get every gesture, with
 * overscroll effects turned off outside the layout editor. Every constructor ends in the same
 * setup.
 */
package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Basically a FrameLayout that doesn't intercept touch events
 */
public class SGFrameLayoutContainer extends FrameLayout {
    private String simpleName;

    public SGFrameLayoutContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        simpleName = getClass().getSimpleName();

        // The layout editor preview skips the overscroll change, so only real devices get
        // OVER_SCROLL_NEVER.
        if (!isInEditMode()) {
            super.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    public SGFrameLayoutContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        simpleName = getClass().getSimpleName();

        if (!isInEditMode()) {
            super.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    public SGFrameLayoutContainer(Context context) {
        // Passing null attributes sends this through the two-argument constructor's setup.
        this(context, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means the layout never takes a touch stream away from its children.
        return false;
    }
}
