/*
 * Web view used as drawer content, carrying two per-view settings the presenter reads when placing
 * it: whether swipes may open the drawer and which side and presentation to use. The manager sets
 * both on every load, and the package-private lock flag is read directly by the presenter.
 */
package com.telbero.android.lib.view.custom.backgroundmenu.drawer;

import android.content.Context;
import android.util.AttributeSet;

import com.telbero.android.lib.html.HtmlPatterns;
import com.telbero.android.lib.view.custom.SGWebView;

public class SGDrawerWebView extends SGWebView {
    
    /**
     * True keeps the drawer swipe-locked while this view is shown, but only when the default lock
     * is off.
     */
    boolean gestureLocked;
    
    /**
     * Null until set; the presenter reads it when no one-shot override is pending.
     */
    private HtmlPatterns.SlideDirection presentationType;
    
    public SGDrawerWebView(Context context) {
        super(context);
    }
    
    public SGDrawerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public SGDrawerWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void setGestureLocked(boolean gestureLocked) {
        this.gestureLocked = gestureLocked;
    }
    
    public HtmlPatterns.SlideDirection getPresentationType() {
        return presentationType;
    }
    
    public void setPresentationType(HtmlPatterns.SlideDirection presentationType) {
        this.presentationType = presentationType;
    }
    
}
