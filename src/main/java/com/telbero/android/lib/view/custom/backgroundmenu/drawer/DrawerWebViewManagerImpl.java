/*
 * Maps string identifiers to drawer web views held in the WebViewRegistry, creating and loading
 * them on request and handing them to the DrawerPresenter to show, close or install as the
 * background view. Identifiers are stored against registry ids in webViewIds, with an empty
 * identifier standing for the default key. Presentation and gesture strings from callers become
 * SlideDirection values and per-view lock flags here. The presenter's default gesture lock is
 * recomputed from the intro-slider and change/reset callbacks, and set directly by onEnter and
 * onExit.
 */
package com.telbero.android.lib.view.custom.backgroundmenu.drawer;

import android.app.Activity;
import android.text.TextUtils;

import com.telbero.android.lib.controller.listener.CloseViewListener;
import com.telbero.android.lib.controller.webview.WebViewRegistry;
import com.telbero.android.lib.controller.webview.page.PageRouter;
import com.telbero.android.lib.html.HtmlPatterns;
import com.telbero.android.lib.util.SourceUtil;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerPresenter;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerWebViewManager;

import java.util.HashMap;
import java.util.Map;

public final class DrawerWebViewManagerImpl implements HtmlPatterns, CloseViewListener, DrawerWebViewManager {
    
    /**
     * Map key used when a caller passes a null or empty identifier.
     */
    private final String defaultIdentifier = "primary";
    
    /**
     * Identifier key to the registry's unique id of its drawer web view; the view itself is
     * fetched from the registry on each use.
     */
    private final Map<String, Long> webViewIds = new HashMap<>();
    
    /**
     * False while the intro slider is showing; combined with paused in updateGestureLock.
     */
    private boolean active = true;
    
    /**
     * Starts false, so a new manager begins with the drawer locked.
     */
    private boolean paused;
    
    private Activity activity;
    
    private WebViewRegistry webViewHandler;
    
    private PageRouter webViewLoader;
    
    private DrawerPresenter presenter;
    
    public DrawerWebViewManagerImpl(DrawerPresenter presenter, WebViewRegistry webViewHandler, PageRouter webViewLoader, Activity activity) {
        this.presenter = presenter;
        this.webViewHandler = webViewHandler;
        this.webViewLoader = webViewLoader;
        this.activity = activity;
        // With active true and paused false the lock computes to true, so the drawer starts
        // swipe-locked.
        updateGestureLock();
    }
    
    @Override
    public final void loadView(String identifier, String source, String presentation, String gesture) {
        // the map falls back to the default key, the view keeps the identifier as given
        String key = identifier;
        if (TextUtils.isEmpty(identifier)) {
            key = defaultIdentifier;
        }
        SGDrawerWebView menuView;
        Long id = webViewIds.get(key);
        // First load for a key creates and registers a new view; later loads reuse the registered
        // one and only change its source.
        if (id == null) {
            SGDrawerWebView webView = new SGDrawerWebView(activity);
            webView.setIdentifier(identifier);
            webViewHandler.initWebView(webView, "backgroundMenu", source);
            webView.setCloseViewListener(this);
            menuView = webView;
        } else {
            SGWebView webView = webViewHandler.getWebView(id);
            // A registered id whose view is gone from the registry or is not a drawer web view
            // throws instead of creating a second view for the key.
            if (webView == null || !(webView instanceof SGDrawerWebView)) {
                throw new IllegalStateException("target view: " + identifier + " is not exist in SgWebViewHandlerGeneral"
                    + " or null");
            }
            menuView = (SGDrawerWebView) webView;
            menuView.setSource(source);
        }
        // The presenter gets this view's background color results and paints the drawer container
        // with them.
        menuView.setWebViewBackgroundColorListener(presenter);
        // API URLs go through the page router; any other source is loaded straight into the web
        // view.
        if (SourceUtil.isApiUrl(source)) {
            webViewLoader.loadSgPage(menuView, source);
        } else {
            menuView.loadUrl(source);
        }
        // Swipes can open the drawer only when gesture is exactly screenEdge's name; null, empty
        // or any other value locks this view.
        boolean gestureLocked = !TextUtils.equals(gesture, ScreenEdge.screenEdge.name());
        menuView.setGestureLocked(gestureLocked);
        SlideDirection slideDirection = parsePresentationType(presentation);
        menuView.setPresentationType(slideDirection);
        // Put on every load, so a reused key keeps the same id and a new key is added.
        webViewIds.put(key, menuView.getUniqueId());
        // Each load also makes this view the background view, placed whenever the drawer closes
        // without a pending swap.
        presenter.setBackgroundView(menuView);
    }
    
    @Override
    public final void presentView(String identifier, String presentation) {
        // Unknown or empty presentation strings become foregroundLeft.
        SlideDirection slideDirection = parsePresentationType(presentation);
        if (TextUtils.isEmpty(identifier)) {
            identifier = defaultIdentifier;
        }
        Long id = webViewIds.get(identifier);
        // Unknown identifiers, and ids whose view is missing or of another type, are ignored
        // silently, unlike loadView which throws.
        if (id == null) {
            return;
        }
        SGWebView webView = webViewHandler.getWebView(id);
        if (webView == null) {
            return;
        }
        if (!(webView instanceof SGDrawerWebView)) {
            return;
        }
        SGDrawerWebView menuView = (SGDrawerWebView) webView;
        presenter.showView(menuView, slideDirection);
    }
    
    @Override
    public final void showView(String identifier) {
        if (TextUtils.isEmpty(identifier)) {
            identifier = defaultIdentifier;
        }
        Long id = webViewIds.get(identifier);
        SGDrawerWebView menuView = null;
        if (id != null) {
            SGWebView webView = webViewHandler.getWebView(id);
            if (webView != null && webView instanceof SGDrawerWebView) {
                menuView = (SGDrawerWebView) webView;
            }
        }
        // When the identifier resolves to no drawer view, null is passed, which closes whatever
        // view is open.
        presenter.hideIfCurrent(menuView);
    }
    
    @Override
    public final boolean closeMenuIfOpen() {
        return presenter.closeIfOpen();
    }
    
    @Override
    public final void applyConfig(Map<String, Object> data) {
        // Only backgroundMenuWidth is acted on; other keys are skipped.
        for (final String key : data.keySet()) {
            switch (key) {
                case "backgroundMenuWidth":
                    // The value must be boxed as a Double or the cast throws; it is truncated
                    // toward zero, so 280.9 becomes 280 dp before the view converts it to pixels.
                    final double menuWidthDouble = (double) data.get("backgroundMenuWidth");
                    final int menuWidth = (int) menuWidthDouble;
                    presenter.setMenuWidth(menuWidth);
                    break;
            }
        }
    }
    
    private void setGestureDefault(boolean defaultLock) {
        presenter.setDefaultGestureLock(defaultLock);
    }
    
    @Override
    public final void clearViews() {
        // Only entries that are still drawer web views are deallocated, but the map is emptied
        // regardless, so the next loadView for any key creates a fresh view.
        for (final Long id : webViewIds.values()) {
            SGWebView webView = webViewHandler.getWebView(id);
            if (webView != null && webView instanceof SGDrawerWebView) {
                webView.deallocate();
            }
        }
        webViewIds.clear();
    }
    
    @Override
    public final void onEnter() {
        // onEnter and onExit set the default lock directly; the next intro-slider or change/reset
        // callback recomputes it from active and paused and replaces it.
        setGestureDefault(true);
    }
    
    @Override
    public final void onExit() {
        setGestureDefault(false);
    }
    
    private static HtmlPatterns.SlideDirection parsePresentationType(String presentationType) {
        // Matching is exact and case-sensitive against the enum names: pushInFromRight maps to
        // pushInFromRight, while PushInFromRight, null or empty give foregroundLeft.
        SlideDirection slideDirection = HtmlPatterns.SlideDirection.foregroundLeft;
        if (TextUtils.isEmpty(presentationType)) {
            return slideDirection;
        }
        if (presentationType.equals(SlideDirection.backgroundLeft.name())) {
            slideDirection = SlideDirection.backgroundLeft;
        } else if (presentationType.equals(SlideDirection.foregroundLeft.name())) {
            slideDirection = SlideDirection.foregroundLeft;
        } else if (presentationType.equals(SlideDirection.pushInFromLeft.name())) {
            slideDirection = SlideDirection.pushInFromLeft;
        } else if (presentationType.equals(SlideDirection.backgroundRight.name())) {
            slideDirection = SlideDirection.backgroundRight;
        } else if (presentationType.equals(SlideDirection.foregroundRight.name())) {
            slideDirection = SlideDirection.foregroundRight;
        } else if (presentationType.equals(SlideDirection.pushInFromRight.name())) {
            slideDirection = SlideDirection.pushInFromRight;
        }
        return slideDirection;
    }
    
    @Override
    public final void onCloseView() {
        // A close request from a drawer web view closes the drawer if it is open.
        closeMenuIfOpen();
    }
    
    @Override
    public final void onIntroSliderShown() {
        active = false;
        updateGestureLock();
    }
    
    @Override
    public final void onIntroSliderSkipped() {
        active = true;
        updateGestureLock();
    }
    
    @Override
    public final void onChanged() {
        paused = false;
        updateGestureLock();
    }
    
    @Override
    public final void onReset() {
        // With active true this unlocks: updateGestureLock passes !true || !true, which is false.
        paused = true;
        updateGestureLock();
    }
    
    // gestures are only unlocked while both active and paused are set
    private void updateGestureLock() {
        setGestureDefault(!active || !paused);
    }
}
