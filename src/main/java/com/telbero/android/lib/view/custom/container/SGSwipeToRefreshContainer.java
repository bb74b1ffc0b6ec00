package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh around a page; its drawing is shifted by the canvas height, like the page's web
 * view
 */
public class SGSwipeToRefreshContainer extends SwipeRefreshLayout {
    private int canvasHeight;

    public SGSwipeToRefreshContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanvasHeight(int height) {
        canvasHeight = height;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.translate(0, canvasHeight);
        super.draw(canvas);
    }
}
