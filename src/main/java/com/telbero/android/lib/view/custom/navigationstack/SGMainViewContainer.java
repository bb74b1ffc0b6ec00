/*
 * Abstract frame layout for one page of a navigation stack. It forwards the will/did appear and
 * will/did disappear events to the event helper of its main web view. It does this only while
 * resources are not released and both the web view and its helper exist; otherwise it logs a
 * warning. Subclasses create and prepare mainWebView and release it, while the base class keeps
 * the page source, target tab and navigation bar title and params. onEvent updates the title and
 * params and then asks the navigation stack to make this container the top one.
 */
package com.telbero.android.lib.view.custom.navigationstack;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.telbero.android.lib.controller.keyboard.KeyboardHandler;
import com.telbero.android.lib.controller.listener.CloseViewListener;
import com.telbero.android.lib.controller.callbacks.JsonEventSink;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.navigation.NavigationStackApi;
import com.telbero.android.lib.controller.webview.js.listener.MainContentMarginListener;

import org.json.JSONObject;

/**
 * Base class of container views that are displayed in the navigation stack.
 */
public abstract class SGMainViewContainer extends FrameLayout implements CloseViewListener,
                                                                         JsonEventSink,
                                                                         MainContentMarginListener
{
    /**
     * Assigned by subclasses during their own view setup; the base constructors leave it unset.
     */
    protected Context                   context;
    /**
     * Root of the layout a subclass inflates into this container; subclasses may clear it when
     * releasing resources.
     */
    protected View                      containerView;
    /**
     * Filled from the "src" key in restoreState and returned by getPageSource.
     */
    protected String                    pageSource;
    protected String                    targetTab;
    protected String                    navigationBarTitle;
    protected JSONObject                navigationBarParams;
    protected NavigationStackApi        navigationStack;
    /**
     * Stays null until a subclass assigns it, which is why goBack, every dispatch method and
     * getMainWebViewNativeHistorySize check it first.
     */
    protected SGMainWebView             mainWebView;
    private   String                    logTag                = getClass().getSimpleName();
    /**
     * Only the KeyboardHandler constructor sets this; dispatchViewDidAppear uses it after a
     * successful did-appear event.
     */
    private   KeyboardHandler           keyboardController;
    /**
     * Subclasses set this to true when they release their views; from then on every dispatch
     * method skips its event and only logs.
     */
    protected boolean resourcesReleased = false;

    /**
     * Instantiates a new main container view.
     */
    public SGMainViewContainer(final Context context, final AttributeSet attrs) { super(context, attrs); }

    /**
     * Instantiates a new main container view.
     */
    public SGMainViewContainer(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Instantiates a new main container view.
     */
    public SGMainViewContainer(final Context context, final KeyboardHandler keyboardController) {
        super(context);
        this.keyboardController = keyboardController;
    }

    public String getPageSource() { return this.pageSource; }

    /**
     * A null bundle leaves both fields unchanged, and a missing key sets its field to null because
     * getString returns null.
     */
    public void restoreState(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.pageSource = savedInstanceState.getString("src");
            this.targetTab = savedInstanceState.getString("targetTab");
        }
    }

    /**
     * The event is sent before focus is requested, so the page receives viewWillAppear and then
     * the web view takes focus.
     */
    public final void dispatchViewWillAppear(final boolean isPopNavigation, final boolean clearHistory) {
        if (!this.resourcesReleased && this.mainWebView != null &&
            this.mainWebView.getEventCallHelper() != null) {
            this.mainWebView.getEventCallHelper().viewWillAppear(isPopNavigation, clearHistory);
            this.mainWebView.requestFocus(View.FOCUS_DOWN);
        }
        else {
            Logger.warning(this.logTag,
                           "Cannot execute event: viewWillAppear. Resources are released.", true);
        }
    }

    public final void dispatchViewDidAppear(final boolean isPopNavigation, final boolean clearHistory) {
        if (!this.resourcesReleased && this.mainWebView != null &&
            this.mainWebView.getEventCallHelper() != null) {
            this.mainWebView.getEventCallHelper().viewDidAppear(isPopNavigation, clearHistory);
            this.mainWebView.requestFocus(View.FOCUS_DOWN);
            if (this.mainWebView != null) {
                // Hands the web view to the keyboard handler's onViewClicked once it has appeared
                // and taken focus.
                this.keyboardController.onViewClicked(this.mainWebView);
            }
        }
        else {
            Logger.warning(this.logTag,
                           "Cannot execute event: viewDidAppear. Resources are released.", true);
        }
    }

    /**
     * Unlike the appear variants, the disappear dispatchers do not move focus.
     */
    public final void dispatchViewWillDisappear(final boolean isPopNavigation,
                                                final boolean clearHistory) {
        if (!this.resourcesReleased && this.mainWebView != null &&
            this.mainWebView.getEventCallHelper() != null) {
            this.mainWebView.getEventCallHelper().viewWillDisappear(isPopNavigation, clearHistory);
        }
        else {
            Logger.warning(this.logTag,
                           "Cannot execute event: viewWillDisappear. Resources are released.",
                           true);
        }
    }

    public final void dispatchViewDidDisappear(final boolean isPopNavigation, final boolean clearHistory) {
        if (!this.resourcesReleased && this.mainWebView != null &&
            this.mainWebView.getEventCallHelper() != null) {
            this.mainWebView.getEventCallHelper().viewDidDisappear(isPopNavigation, clearHistory);
        }
        else {
            Logger.warning(this.logTag,
                           "Cannot execute event: viewDidDisappear. Resources are released.", true);
        }
    }

    /**
     * Returns 1 when no web view exists, so callers never receive a history size below one from
     * this fallback.
     */
    protected int getMainWebViewNativeHistorySize() {
        return this.mainWebView != null ? this.mainWebView.getNativeHistorySize() : 1;
    }

    public SGMainWebView getMainWebView() { return this.mainWebView; }

    /**
     * Must be set before onEvent or onCloseView run, because both call the navigation stack
     * without a null check.
     */
    public void setNavigationStack(final NavigationStackApi navigationStack) {
        this.navigationStack = navigationStack;
    }

    /**
     * Navigates the main web view back in its history.
     *
     * @return true if the main web view could go back
     */
    public final boolean goBack() {
        // Stays false when there is no web view or its history has nothing to go back to; it is
        // true only when a back step was actually issued.
        boolean hasMoreSteps = false;
        if (this.mainWebView != null) {
            if (this.mainWebView.canGoBack()) {
                hasMoreSteps = true;
                this.mainWebView.goBack();
            }
        }
        return hasMoreSteps;
    }

    /**
     * Prepare view to be displayed in the navigation stack.
     */
    public abstract void prepareView();

    /**
     * Force release view resources: webview, preview webview, refresh container...etc
     */
    public abstract void releaseResources();

    /**
     * Gets preview webview visibility state is set to visible.
     *
     * @return the preview webview visibility
     */
    public abstract boolean isPreviewVisible();

    /**
     * Set web view margins.
     */
    @Override
    public abstract void setWebViewMargins();

    public String getNavigationBarTitle() { return this.navigationBarTitle; }

    public JSONObject getNavigationBarParams() { return this.navigationBarParams; }

    // *************************************************************************# event callbacks

    /**
     * Forwards the close request of this page to the navigation stack.
     */
    @Override
    public final void onCloseView() { this.navigationStack.setRootContainer(this); }

    /**
     * A null argument keeps the previous value, so onEvent(null, params) replaces only the params
     * and keeps the current title. In every case the container is then made the top of the
     * navigation stack.
     */
    @Override
    public final void onEvent(final String routingUri, final JSONObject navigationBarParams) {
        this.navigationBarTitle = routingUri == null ? this.navigationBarTitle : routingUri;
        this.navigationBarParams = navigationBarParams == null ? this.navigationBarParams
                                                               : navigationBarParams;

        // update navigation stack
        this.navigationStack.setTopContainer(this);
    }
}
