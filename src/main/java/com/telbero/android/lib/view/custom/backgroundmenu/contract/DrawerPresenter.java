/*
 * Contract for the object that decides which drawer web view is shown, on which side and how it
 * slides, and that tracks whether the drawer is open. It also receives a background color result
 * and applies it to the drawer.
 */
package com.telbero.android.lib.view.custom.backgroundmenu.contract;

import com.telbero.android.lib.controller.webview.js.JsCallback;
import com.telbero.android.lib.html.HtmlPatterns;
import com.telbero.android.lib.view.custom.backgroundmenu.drawer.SGDrawerWebView;

public interface DrawerPresenter extends HtmlPatterns, JsCallback.BackgroundColorListener {
    
    void setMenuWidth(int width);
    
    void setDefaultGestureLock(boolean default_lock);
    
    void setDrawerView(MenuView drawer_view);
    
    void setBackgroundView(SGDrawerWebView menu_view);
    
    void showView(SGDrawerWebView menu_view, HtmlPatterns.SlideDirection presentation);
    
    void onDrawerOpened();
    
    void onDrawerClosed();
    
    void hideIfCurrent(SGDrawerWebView menu_view);
    
    boolean closeIfOpen();
    
}
