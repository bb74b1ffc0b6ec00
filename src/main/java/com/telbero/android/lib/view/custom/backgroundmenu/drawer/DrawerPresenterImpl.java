/*
 * Decides which drawer web view the MenuView holds and how it slides, tracking open state from the
 * view's open and close callbacks. Swapping to another view while the drawer is open takes two
 * steps: showView stores the view as pending and closes the drawer, then onDrawerClosed applies it
 * and reopens. applyPresentation pushes a side and presentation to the MenuView and updates
 * currentView, and a pendingPresentation set just before it overrides the view's own type once.
 * Separately, onResult turns an rgb(...) color string into the container's background color.
 */
package com.telbero.android.lib.view.custom.backgroundmenu.drawer;

import android.graphics.Color;

import com.telbero.android.lib.controller.webview.WebViewRegistry;
import com.telbero.android.lib.html.HtmlPatterns;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerPresenter;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.MenuView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DrawerPresenterImpl implements HtmlPatterns, DrawerPresenter {
    
    /**
     * Must be set through setDrawerView before the other methods run, since most of them call into
     * it without a null check.
     */
    private MenuView drawerView;
    
    private final WebViewRegistry webViewHandler;
    
    private SGDrawerWebView backgroundView;
    
    /**
     * View last passed to applyPresentation, meaning the one now placed in the drawer; equality
     * with it decides whether showView reopens or swaps.
     */
    private SGDrawerWebView currentView;
    
    /**
     * View waiting to be shown once the open drawer finishes closing; set only by showView and
     * consumed in onDrawerClosed.
     */
    private SGDrawerWebView pendingView;
    
    /**
     * One-shot override of the direction used by the next applyPresentation; cleared as soon as it
     * is read.
     */
    private SlideDirection pendingPresentation;
    
    private boolean menuOpen;
    
    /**
     * While true the drawer stays swipe-locked whatever each view's own flag says; starts locked.
     */
    private boolean gestureLockedDefault = true;
    
    public DrawerPresenterImpl(WebViewRegistry webViewHandler) {
        this.webViewHandler = webViewHandler;
    }
    
    @Override
    public final void setDrawerView(MenuView drawerView) {
        this.drawerView = drawerView;
    }
    
    @Override
    public final void onDrawerOpened() {
        menuOpen = true;
    }
    
    @Override
    public final void onDrawerClosed() {
        menuOpen = false;
        // A pending swap from showView wins: apply it and reopen. Otherwise the background view is
        // put back, so after a plain close the drawer holds it again.
        if (pendingView != null) {
            applyPresentation(pendingView);
            drawerView.openDrawer();
            pendingView = null;
        } else {
            applyPresentation(backgroundView);
        }
    }
    
    @Override
    public final void hideIfCurrent(SGDrawerWebView menuView) {
        // Closes only when the drawer is open and the given view is the one shown; null matches
        // whatever is shown, which closeIfOpen relies on.
        if (menuOpen) {
            if (menuView == null || menuView.equals(currentView)) {
                drawerView.closeDrawer();
            }
        }
    }
    
    @Override
    public final boolean closeIfOpen() {
        // Reports the state before closing; the close animation ends later in onDrawerClosed, so
        // menuOpen is still true on return.
        boolean wasOpen = menuOpen;
        if (menuOpen) {
            hideIfCurrent(null);
        }
        return wasOpen;
    }
    
    @Override
    public final void setMenuWidth(int menuWidth) {
        drawerView.setWidth(menuWidth);
    }
    
    @Override
    public final void setDefaultGestureLock(boolean defaultLock) {
        // Locking applies at once; unlocking hands control back to the current view's own flag,
        // and with no current view the old lock mode stays until applyPresentation runs.
        gestureLockedDefault = defaultLock;
        if (defaultLock) {
            drawerView.setGestureLocked(true);
        } else if (currentView != null) {
            drawerView.setGestureLocked(currentView.gestureLocked);
        }
    }
    
    @Override
    public final void setBackgroundView(SGDrawerWebView menuView) {
        backgroundView = menuView;
        // While open only the reference changes; onDrawerClosed places it when the drawer shuts.
        if (!menuOpen) {
            applyPresentation(menuView);
        }
    }
    
    @Override
    public final void showView(SGDrawerWebView menuView, SlideDirection presentation) {
        // Open with a different view: queue it and close, then onDrawerClosed applies and reopens.
        // Open with the same view: nothing happens.
        if (menuOpen) {
            if (!menuView.equals(currentView)) {
                pendingView = menuView;
                pendingPresentation = presentation;
                drawerView.closeDrawer();
            }
        } else {
            if (menuView.equals(currentView)) {
                // Same view whose stored type equals the requested direction: presentation is not
                // reapplied, the drawer is just opened.
                if (menuView.getPresentationType().equals(presentation)) {
                    drawerView.openDrawer();
                } else {
                    // The requested direction overrides the view's stored type for this one
                    // application.
                    pendingPresentation = presentation;
                    applyPresentation(menuView);
                    drawerView.openDrawer();
                }
            } else {
                pendingPresentation = presentation;
                applyPresentation(menuView);
                drawerView.openDrawer();
            }
        }
    }
    
    private void applyPresentation(SGDrawerWebView menuView) {
        SlideDirection slideDirection;
        // Example: showView(view, pushInFromRight) sets pendingPresentation, so this picks
        // pushInFromRight even for a view loaded as foregroundLeft; the next call falls back to
        // the view's own type.
        if (pendingPresentation != null) {
            slideDirection = pendingPresentation;
            pendingPresentation = null;
        } else {
            slideDirection = menuView.getPresentationType();
        }
        // Side is set before the container, because the presentation listeners read the foreground
        // container's gravity while the drawer slides.
        if (slideDirection.equals(SlideDirection.backgroundLeft)) {
            drawerView.setLeftPosition();
            drawerView.setBackgroundPresentationType(menuView);
        } else if (slideDirection.equals(SlideDirection.foregroundLeft)) {
            drawerView.setLeftPosition();
            drawerView.setForegroundPresentationType(menuView);
        } else if (slideDirection.equals(SlideDirection.pushInFromLeft)) {
            drawerView.setLeftPosition();
            drawerView.setPushingPresentationType(menuView);
        } else if (slideDirection.equals(SlideDirection.backgroundRight)) {
            drawerView.setRightPosition();
            drawerView.setBackgroundPresentationType(menuView);
        } else if (slideDirection.equals(SlideDirection.foregroundRight)) {
            drawerView.setRightPosition();
            drawerView.setForegroundPresentationType(menuView);
        } else if (slideDirection.equals(SlideDirection.pushInFromRight)) {
            drawerView.setRightPosition();
            drawerView.setPushingPresentationType(menuView);
        } else {
            // Any other direction is shown as a left foreground drawer.
            drawerView.setLeftPosition();
            drawerView.setForegroundPresentationType(menuView);
        }
        // Per-view locks count only while the default lock is off; with it on,
        // setDefaultGestureLock has already locked the drawer.
        if (!gestureLockedDefault) {
            drawerView.setGestureLocked(menuView.gestureLocked);
        }
        currentView = menuView;
    }
    
    @Override
    public final void onResult(String result) {
        // Quotes are removed so a quoted value such as "rgb(255, 0, 0)" can still match.
        result = result.replace("\"", "");
        int bgColor = Color.WHITE;
        // Accepts rgb(r, g, b) with optional spaces after rgb, after the parenthesis and commas
        // and before the closing parenthesis; rgb(255, 0, 0) gives red. Anything else, such as
        // #ff0000 or an rgba value, leaves the color white.
        final String regEx = "rgb *\\( *([0-9]+), *([0-9]+), *([0-9]+) *\\)";
        final Pattern pat = Pattern.compile(regEx);
        final Matcher mat = pat.matcher(result);
        if (mat.matches()) {
            bgColor = Color.rgb(Integer.valueOf(mat.group(1)), Integer.valueOf(mat.group(2)), Integer.valueOf(mat.group(3)));
        }
        drawerView.setContainerBackgroundColor(bgColor);
    }
    
}
