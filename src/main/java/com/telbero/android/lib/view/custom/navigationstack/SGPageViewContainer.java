/*
 * Concrete page container that inflates a swipe-to-refresh layout wrapping the main web view.
 * prepareView registers the container as the web view's listener for margins, commands, close
 * requests, page loads and web view events, then asks the page router to load pageSource. If the
 * navigation stack has a pending page and a preloaded preview web view exists for previewSrc, that
 * preview is shown on top. When the main page loads, the preview fades out while the appear and
 * disappear events move from the preview to the main view. In emulated-browser mode, page starts,
 * finishes and scale changes are reported to the navigation stack; restoreState must run before
 * prepareView so its fields are in place.
 */
package com.telbero.android.lib.view.custom.navigationstack;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.ae.DisplayUtils;
import com.telbero.android.lib.controller.keyboard.KeyboardHandler;
import com.telbero.android.lib.controller.listener.PageLoadListener;
import com.telbero.android.lib.controller.listener.WebViewListener;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.menubar.MenuBarManager;
import com.telbero.android.lib.controller.webview.WebViewRegistry;
import com.telbero.android.lib.controller.webview.page.PageRouter;
import com.telbero.android.lib.controller.webview.preview.PreloadedWebViewProvider;
import com.telbero.android.lib.util.JsonCacheUtil;
import com.telbero.android.lib.util.ScreenUtil;
import com.telbero.android.lib.util.SourceUtil;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.container.SGSwipeToRefreshContainer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page container holding the main web view, an optional preview web view and a swipe to refresh
 * layout.
 */
public class SGPageViewContainer extends SGMainViewContainer implements PageLoadListener, WebViewListener {
    /**
     * Only the full constructor sets this, and onPageLoaded calls isFinishing on it.
     */
    private Activity activity;
    private String logTag = getClass().getSimpleName();
    private SGSwipeToRefreshContainer refreshContainer;
    /**
     * Restored from the "previewSrc" key; prepareView strips its scheme before asking the
     * preloaded view provider for a match.
     */
    private String previewSrc;
    /**
     * Sent to the preview template together with the main web view's cached flag.
     */
    private JSONObject previewParams;
    /**
     * Set only when prepareView finds a preloaded view; its visibility is what isPreviewVisible
     * reports.
     */
    SGWebView previewWebView;
    /**
     * Restored from "emulateBrowser" with default false. It turns on built-in zoom controls and
     * the reporting of page progress and scale to the navigation stack.
     */
    private boolean emulateBrowser;
    private PreloadedWebViewProvider preloadedViewManager;
    private WebViewRegistry webViewHandler;
    private MenuBarManager menuBarController;
    private PageRouter pageLoader;
    /**
     * Stays false until the first content load completes. After that, each new page start and load
     * dispatches will-appear and did-appear again.
     */
    private boolean pageLoaded = false;

    /**
     * Shows the spinner and asks the web view to refresh; onPageLoaded hides the spinner again
     * when it sees isRefreshing.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public final void onRefresh() {
            if (SGPageViewContainer.this.refreshContainer != null) {
                SGPageViewContainer.this.refreshContainer.setRefreshing(true);
            }
            SGPageViewContainer.this.mainWebView.refreshActualContent();
        }
    };

    public SGPageViewContainer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public SGPageViewContainer(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * The context is cast to Activity, so this constructor requires an Activity context or the
     * cast throws ClassCastException.
     */
    public SGPageViewContainer(final Context context, final KeyboardHandler keyboardController,
                               final PreloadedWebViewProvider preloadedViewManager,
                               final WebViewRegistry webViewHandlerGeneral,
                               final PageRouter pageLoader,
                               final MenuBarManager menuBarController) {
        super(context, keyboardController);
        this.activity = (Activity) context;
        this.preloadedViewManager = preloadedViewManager;
        this.webViewHandler = webViewHandlerGeneral;
        this.pageLoader = pageLoader;
        this.menuBarController = menuBarController;
        this.initView(context);
    }

    /**
     * The inflated layout must contain the swipeToRefreshContainer and wvPage ids, since both
     * views are used at once without null checks.
     */
    private void initView(final Context context) {
        this.context = context;

        this.containerView = View.inflate(this.context, AppResources.layout.sg_page_view_container, this);

        //load views
        this.refreshContainer = (SGSwipeToRefreshContainer) this.containerView
                .findViewById(AppResources.id.swipeToRefreshContainer);

        // Spinner colors come from the swipeRefreshColors integer array resource.
        this.refreshContainer.setColorSchemeColors(
                this.context.getResources().getIntArray(AppResources.array.swipeRefreshColors));
        this.refreshContainer.setSize(SwipeRefreshLayout.DEFAULT);
        this.refreshContainer.setClipChildren(false);
        this.refreshContainer.setOnRefreshListener(this.refreshListener);

        // The lookup searches the layout just inflated into this container, where the main web
        // view lives.
        this.mainWebView = (SGMainWebView) SGPageViewContainer.super.findViewById(AppResources.id.wvPage);
        this.mainWebView.requestFocus(View.FOCUS_DOWN);
    }

    /**
     * Missing preview or navigation params default to "{}" and parse to empty objects. A parse
     * failure in previewParams skips the navigationBarParams parse, leaving both as they were.
     */
    @Override
    public final void restoreState(final Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            this.previewSrc = savedInstanceState.getString("previewSrc");

            try {
                final String previewParams = savedInstanceState.getString("previewParams", "{}");

                this.previewParams = new JSONObject(previewParams);

                final String navParams =
                        savedInstanceState.getString("navigationBarParams", "{}");

                this.navigationBarParams = new JSONObject(navParams);
            } catch (final JSONException e) {
                e.printStackTrace();
            }

            // Title and browser flag are read outside the try block, so they are restored even
            // when JSON parsing fails.
            this.navigationBarTitle = savedInstanceState.getString("title");

            this.emulateBrowser = savedInstanceState.getBoolean("emulateBrowser", false);
        }
    }

    /**
     * Steps run in order: set up the web view as type "content", set zoom, register listeners,
     * then request the load. The web view registry, navigation stack and page router must all be
     * set, which only the full constructor provides.
     */
    @Override
    public final void prepareView() {
        // init webview
        this.webViewHandler.initWebView(this.mainWebView, "content", this.pageSource);
        this.mainWebView.setNavigationStackTarget(this.navigationStack.getStackName());
        final WebSettings settings = this.mainWebView.getSettings();
        if (settings != null) {
            settings.setBuiltInZoomControls(this.emulateBrowser);
        }
        // Listeners are registered before loadPage so that no early load or command callback is
        // missed.
        this.mainWebView.setSgMainContentMarginListener(this);
        this.mainWebView.setMainContentCommandListener(this);
        this.mainWebView.setCloseViewListener(this);
        this.mainWebView.addPageLoadListener(this);
        this.mainWebView.addWebViewListener(this);

        Logger.verbose(this.logTag, "openPage src: '" + this.pageSource + "' emulateBrowser: '" +
                this.emulateBrowser + "'", true);

        //Load views
        this.pageLoader.loadPage(this.mainWebView, this.pageSource);

        // In browser mode onPageLoaded is called directly once the load has been requested, so the
        // main web view is made visible right away.
        if (this.emulateBrowser) {
            onPageLoaded(this.mainWebView);
        }

        // Load preview only if the navigation stack is visible
        if (this.navigationStack.hasPendingPage()) {
            // No preview is attached if previewSrc is null or the provider has no preloaded view
            // for it; the main view is then presented on its own.
            SGWebView previewWebView = null;
            if (this.previewSrc != null) {
                final String strippedPreviewSrc = SourceUtil.stripScheme(this.previewSrc);
                previewWebView = this.preloadedViewManager.takePreloadedView(strippedPreviewSrc);
            } else {
                Logger.warning(this.logTag,
                               "Cannot find preview view. Given preview source is null.", true);
            }

            if (previewWebView != null) {
                this.previewWebView = previewWebView;
                // The main web view's cached flag is merged into the preview params by
                // JsonCacheUtil before the preview template is updated.
                final boolean isCachedContent = this.mainWebView.getCached();
                // Save cached flag in json params
                final JSONObject jsonWithCachedFlag =
                        JsonCacheUtil.withCachedFlag(this.previewParams, isCachedContent);
                // Pass the params containing the cached flag to the preview
                this.previewWebView.getEventCallHelper().updateTemplateContent(jsonWithCachedFlag);
                // The preloaded view may still belong to another parent, and Android refuses to
                // add a view that already has one, so it is detached first.
                final ViewParent parent = this.previewWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(this.previewWebView);
                }
                ((FrameLayout) this.containerView).addView(this.previewWebView);
                // A visible preview makes isPreviewVisible true, which stops the navigation stack
                // from dispatching appear events to the main web view until the fade-out.
                this.previewWebView.setVisibility(View.VISIBLE);
            } else {
                Logger.warning(this.logTag,
                               "PreviewWebView is null. Cannot get for source: " + this.previewSrc,
                               true);
            }

        } else {
            Logger.warning(this.logTag, "Navigation stack is not visible.Do not add preview view",
                    true);

        }
    }

    @Override
    public final void releaseResources() {
        // The flag is set first, so a second call only logs. It also makes the dispatch methods,
        // setWebViewMargins and onPageLoaded stop working on the released views.
        if (!this.resourcesReleased) {
            this.resourcesReleased = true;
            Logger.info(this.logTag, "Call force release view resources for source: " +
                    this.pageSource);
            if (this.mainWebView != null) {
                this.mainWebView.deallocate();
            }

            // A preview that is still visible is told it disappeared, because its own fade-out
            // will no longer run.
            if (this.previewWebView != null && this.previewWebView.getVisibility() == VISIBLE) {
                this.previewWebView.getEventCallHelper().viewDidDisappear(true, false);
            }

            // After this, onToggle and onPageStarted see a null refresh container and skip it.
            this.refreshContainer = null;
            this.containerView = null;
        } else {
            Logger.info(this.logTag, "Container resources are already released for source: " +
                    this.pageSource);
        }
    }

    /**
     * The top inset comes from navigationStack.getDepth(), and the bottom inset is the menu bar
     * container height, or 0 when there is no menu bar.
     */
    @Override
    public void setWebViewMargins() {
        if (!this.resourcesReleased) {
            final MenuBarManager menuBarController = this.menuBarController;
            final int menubarHeight;
            if (menuBarController.menuBar != null) {
                menubarHeight = menuBarController.menuBar.getContainerHeight();
            } else {
                menubarHeight = 0;
            }
            final int topMargin = this.navigationStack.getDepth();

            // The preview always receives the insets, regardless of the library answer checked
            // below.
            if (this.previewWebView != null) {
                applyMargins(this.previewWebView, topMargin, menubarHeight);
            }

            // Three cases: null means the page has not answered yet and only the preview is
            // updated. True passes the insets to the page and pads the refresh canvas. False
            // shifts the refresh layout down natively by the scaled top margin.
            final Boolean isLibDefined = this.mainWebView.getLibIsDefined();
            if (isLibDefined != null) {
                final int screenDensityDpi = ScreenUtil.getScreenDensityDpi();
                final int scaledTopMargin =
                        DisplayUtils.scaleByDensity(topMargin, screenDensityDpi);

                if (isLibDefined) {
                    setCanvasPaddingForRefreshLayout(scaledTopMargin);
                    // The page receives the unscaled top margin, while the native padding above
                    // uses the density-scaled value.
                    applyMargins(this.mainWebView, topMargin, menubarHeight);
                } else {
                    setRefreshLayoutMargins(scaledTopMargin);
                }
            } else {
                Logger.warning(this.logTag, "IsLibDefined js call not responded yet for page: " +
                        this.pageSource);
            }
        } else {
            Logger.warning(this.logTag,
                    "Cannot set view margins for page: " + this.pageSource +
                            " Page resources are already released.", true);
        }
    }

    @Override
    public final boolean isPreviewVisible() {
        return this.previewWebView != null && this.previewWebView.getVisibility() == VISIBLE;
    }

    // *************************************************************************** jsCallbackHelper related methods

    private static void applyMargins(final SGWebView previewWebView, final int topMargin,
                                     final int menubarHeight) {
        previewWebView.getEventCallHelper().updatePageInsets(topMargin, menubarHeight);
    }

    /**
     * Method responsible to set the margins for the refresh layout component
     *
     * @param topMargin Nativ screen margin for top
     */
    private void setRefreshLayoutMargins(final int topMargin) {
        // The existing layout params are reused as FrameLayout params; when there are none, the
        // margin is not applied.
        final FrameLayout.LayoutParams refreshContainerLpms =
                (ViewGroup.LayoutParams) this.refreshContainer.getLayoutParams() != null
                        ? (FrameLayout.LayoutParams) this.refreshContainer.getLayoutParams()
                        : null;
        if (refreshContainerLpms != null) {
            refreshContainerLpms.topMargin = topMargin;
            this.refreshContainer.setLayoutParams(refreshContainerLpms);
        }
    }

    /**
     * Method responsible to set the padding for the visible web view area for the refresh layout
     * component
     *
     * @param topMargin Nativ screen margin for top
     */
    private void setCanvasPaddingForRefreshLayout(final int topMargin) {
        // The canvas heights are opposite in sign: for a scaled margin of 120, the web view gets
        // -120 and the refresh container 120. The container is then invalidated so it redraws.
        this.mainWebView.setCanvasHeight(topMargin * -1);
        this.refreshContainer.setCanvasHeight(topMargin);
        this.refreshContainer.invalidate();
    }

    // *************************************************************************************** Load state interface callbacks

    @Override
    public final void onPageLoaded(final SGWebView page) {
        // Works only while resources are held and the activity is not finishing. Of the web views
        // it is given, only the one of type "content" continues; any other type is ignored.
        if (!this.resourcesReleased) {
            Logger.debug(this.logTag, "onLoad for source: " + this.pageSource);
            if (!this.activity.isFinishing()) {
                if (page.getWebViewType().equalsIgnoreCase("content")) {
                    // Check if preview is visible
                    if (isPreviewVisible()) {
                        if (!this.activity.isFinishing()) {
                            // fade out the preview and reveal the main web view
                            final Animation animation = AnimationUtils.loadAnimation(
                                    this.activity, AppResources.anim.sg_fade_out);
                            // At animation start, the main view becomes visible and gets
                            // will-appear while the preview gets will-disappear. At the end, the
                            // preview gets did-disappear, the main view gets did-appear and the
                            // preview is hidden with GONE, so isPreviewVisible turns false.
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationEnd(final Animation animation) {
                                    SGPageViewContainer.this.previewWebView.getEventCallHelper().viewDidDisappear(true, false);
                                    SGPageViewContainer.super.dispatchViewDidAppear(false, false);
                                    SGPageViewContainer.this.previewWebView.setVisibility(GONE);
                                }

                                @Override
                                public void onAnimationRepeat(final Animation animation) {

                                }

                                @Override
                                public void onAnimationStart(final Animation animation) {
                                    SGPageViewContainer.this.mainWebView.setVisibility(View.VISIBLE);
                                    SGPageViewContainer.super.dispatchViewWillAppear(false,
                                                                                     false);
                                    SGPageViewContainer.this.previewWebView.getEventCallHelper()
                                                                           .viewWillDisappear(true,
                                                                              false);
                                }
                            });
                            // Starting the animation is what triggers the listener above; the
                            // event handover runs only through its callbacks.
                            this.previewWebView.startAnimation(animation);
                        }
                    } else { // else show main content
                        Logger.verbose(this.logTag,
                                       "Present main web view for page: " + this.pageSource);
                        if (this.mainWebView != null) {
                            // Without a preview the main web view is simply made visible, and no
                            // appear event is sent here for the first load.
                            this.mainWebView.setVisibility(View.VISIBLE);
                        }
                    }

                    // Check refresh is active and dismiss ui progress
                    if (this.refreshContainer.isRefreshing()) {
                        // A finished pull-to-refresh reload counts as a fresh appearance, after
                        // which the spinner is hidden.
                        super.dispatchViewDidAppear(false, false);
                        this.refreshContainer.setRefreshing(false);
                        Logger.verbose(this.logTag, "onLoad/refreshPage is finished.", true);
                    } else if (this.pageLoaded) {
                        // Loads after the first one also dispatch did-appear. The first load
                        // relies on the navigation stack transition for its appear events, because
                        // pageLoaded is still false then.
                        super.dispatchViewDidAppear(false, false);
                    }
                    this.pageLoaded = true;
                }
            } else {
                Logger.error(this.logTag,
                             "Problem occurred onLoad for page: " + this.pageSource +
                                     " Activity is null or finishing.", true);
            }
        } else {
            Logger.warning(this.logTag,
                    "OnLoad for source: " + this.pageSource + " failed. Container resources are " +
                            "already released.");
        }
    }

    @Override
    public final void onPageStarted(final String url, final boolean clearHistory, final boolean isHomeUrl) {
        // Mirrors onPageLoaded: a refresh, or a page start after the first load, dispatches
        // will-appear, so every later load gets a matching will/did pair.
        Logger.verbose(this.logTag, "Call onPageStarted for url: " + url);

        if ((this.refreshContainer != null && this.refreshContainer.isRefreshing()) ||
                this.pageLoaded) {
            super.dispatchViewWillAppear(false, false);
        }

        // In browser mode the navigation bar is reloaded, then a tab without a title is pushed
        // with the native history size, which is 1 when there is no web view.
        if (this.emulateBrowser && this.navigationStack != null) {
            // reload navigation bar
            this.navigationStack.reload();

            // Inform navigation stack about load started
            this.navigationStack.pushTab(null, url, clearHistory, isHomeUrl,
                    super.getMainWebViewNativeHistorySize());

            Logger.verbose(this.logTag, "Inform navigation bar onPageStarted for url: " + url,
                    true);
        }
    }

    @Override
    public final void onScaleChanged(final float newScale) {
        // Scale changes are forwarded only in browser mode and only when a navigation stack is
        // attached.
        if (this.emulateBrowser && this.navigationStack != null) {
            this.navigationStack.setScale(newScale);
        }
    }

    @Override
    public final void onPageFinished(final String url) {
        if (this.mainWebView != null) {
            // Each finished page asks its script for the pull-to-refresh setting. The answer
            // returns through SGMainWebView.onPullToRefreshDisabled and reaches onToggle.
            this.mainWebView.getJavascriptCallHelper().requestPullToRefreshAttribute();
        }

        if (url != null) {
            Logger.verbose(this.logTag, "Call onPageFinished for url: " + url);

            // Inform navigation bar about load finished
            if (this.emulateBrowser && this.navigationStack != null) {
                if (this.mainWebView != null) {
                    final String siteTitle = this.mainWebView.getTitle();
                    Logger.verbose(this.logTag, "updatePageProgressInfo with siteTitle: '" +
                            siteTitle + "' and url: '" + url + "'");
                    // For an https URL, both flags in the clearHistory and isHomeUrl positions are
                    // true; any other URL pushes both as false.
                    if (url.startsWith("https")) {
                        this.navigationStack.pushTab(siteTitle, url, true, true,
                                super.getMainWebViewNativeHistorySize());
                    } else {
                        this.navigationStack.pushTab(siteTitle, url, false, false,
                                super.getMainWebViewNativeHistorySize());
                    }
                }
                // The navigation stack state is restored after the tab push, and even when there
                // is no main web view.
                this.navigationStack.restoreState();
            }
        } else {
            Logger.warning(this.logTag, "OnPageFinished called with null", true);
        }
    }

    /**
     * Forwards a page command to the navigation stack.
     */
    @Override
    public final void onEventWithParams(final String eventName,
                        final String destinationContainer,
                        final String targetCallbackId,
                        final JSONObject params,
                        final JSONObject navigationParams) {
        // Passes this container as the source of the push, together with the command name,
        // destination, callback id and both parameter objects.
        this.navigationStack.pushPage(this, eventName, destinationContainer, targetCallbackId,
                params, navigationParams);
    }

    // *************************************************************************# pull to refresh

    @Override
    public final void onToggle(final boolean enable) {
        // The refresh container is null after releaseResources, so toggles arriving after release
        // are ignored.
        if (this.refreshContainer != null) {
            this.refreshContainer.setEnabled(enable);
        }
    }
}
