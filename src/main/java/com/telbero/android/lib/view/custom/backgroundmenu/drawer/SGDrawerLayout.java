/*
 * DrawerLayout subclass that adds only the two-argument constructor used when the view is inflated
 * from XML.
 */
package com.telbero.android.lib.view.custom.backgroundmenu.drawer;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * The drawer layout of the background menu
 */
public class SGDrawerLayout extends DrawerLayout {
    public SGDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
