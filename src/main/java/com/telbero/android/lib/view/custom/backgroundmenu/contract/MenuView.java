/*
 * Calls a presenter uses on the drawer view: opening, closing, gesture locking, side, width,
 * background colour and presentation style relative to a given web view.
 */
package com.telbero.android.lib.view.custom.backgroundmenu.contract;

import android.webkit.WebView;

/**
 * The background menu (drawer) view that the {@link DrawerPresenter} drives
 */
public interface MenuView {
    void setPresenter(DrawerPresenter presenter);

    void openDrawer();

    void closeDrawer();

    void setGestureLocked(boolean locked);

    void setForegroundPresentationType(WebView v);

    void setBackgroundPresentationType(WebView v);

    void setPushingPresentationType(WebView v);

    void setContainerBackgroundColor(int bgColor);

    void setLeftPosition();

    void setRightPosition();

    void setWidth(int width);
}
