/*
 * Shows a web page from the notification channel in a modal layer that slides or fades in
 * according to a presentation style, with an optional auto-dismiss timer. The constructor
 * positions the content wrapper, takes the web view for the url from LayerManager's cache (or
 * obtains and caches a new one), and attaches it. show() registers for page load, starts loading
 * and prepares the animations. onPageLoaded() then makes the layer visible, animates it in, starts
 * the timer and passes the parameters to the page. provokeDismiss() animates out, and the end of
 * the exit animation calls dismiss(), which detaches the web view so a later layer can reuse it.
 */
package com.telbero.android.lib.view.custom.layer;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.telbero.android.app.AppServices;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.LayerManager;
import com.telbero.android.lib.controller.listener.PageLoadListener;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.html.HtmlPatterns.PresentationStyle;
import com.telbero.android.lib.util.SourceUtil;
import com.telbero.android.lib.util.StringUtils;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.SGWebView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Web-Layer: shows a web view of the "notification" channel inside a layer.
 *
 */
public final class NotificationLayer extends BaseLayer implements PageLoadListener {

    private String url, content, baseUrl;
    private JSONObject params;
    /**
     * A value of zero or below means no auto-dismiss and, for the scale, the default animation
     * duration.
     */
    private float autoDismissSeconds = -1, animationScale = -1;
    private int presentation;

    /**
     * Created in setUpAnimations(); onPageLoaded() does nothing until enterAnimation exists.
     */
    private Animation exitAnimation, enterAnimation;
    private CountDownTimer countDownTimer;

    /* ------------------------------------- */
    /* ------------ WebView Part ------------ */
    /* ------------------------------------- */

    private SGWebView webView;
    /**
     * Holds the web view and carries the enter and exit animations, while the fade animations run
     * on the whole layerView.
     */
    private ViewGroup contentWrapper;

    public NotificationLayer(SGActivityAbstract activity, int presentation, String url, String content,
                             JSONObject params, String baseUrl, float autoDismissSeconds, float animationDuration) {
        super(activity, AppResources.layout.sg_layer_notification);

        this.presentation = presentation;
        this.url = url;
        this.content = content;
        this.params = params;
        this.baseUrl = baseUrl;
        this.autoDismissSeconds = autoDismissSeconds;
        this.animationScale = animationDuration;

        // get relevant child views from layer layout
        contentWrapper = (ViewGroup) layerView.findViewById(AppResources.id.rlContentWrapper);

        // offset the content by the height of the status bar
        int statusBarHeight = 0;
        // The platform's status bar height is looked up by resource name. If no such resource
        // exists, the offset stays 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentWrapper
                .getLayoutParams();
        // For example, presentation 1 selects PresentationStyle.values()[0], and 0 or a value past
        // the last style throws ArrayIndexOutOfBoundsException. Every style centres the content
        // horizontally, and the two push styles also pin it to the bottom or the top of the layer.
        layoutParams.topMargin = statusBarHeight;

        // presentation holds the 1-based position of the presentation style
        switch (PresentationStyle.getValues()[presentation - 1]) {
            case PresentationStyle.PRESENTATION_CENTERED_FADE:
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                break;
            case PresentationStyle.PRESENTATION_LEFT_TO_RIGHT:
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                break;
            case PresentationStyle.PRESENTATION_TOP_TO_BOTTOM:
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                break;
            case PresentationStyle.PRESENTATION_PUSH_BOTTOM:
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                break;
            case PresentationStyle.PRESENTATION_PUSH_TOP:
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                break;
            default:
                break;
        }
        Logger.verbose(logTag, "setTopMarginAsStatusBarLength: " + layoutParams.topMargin);

        LayerManager layerManager = LayerManager.getInstance();

        // add webView into layer view
        if (url != null) {
            // Web views are cached by url in LayerManager, so repeated notifications for the same
            // url share one instance.
            webView = layerManager.webViewCache.get(url);

            // On cache miss -> obtain a new webView object from the screen controller
            if (webView == null) {
                // Only a newly obtained view gets the close listener here; a cached one keeps the
                // listener it was given when first created.
                webView = AppServices.getCurrentActivity().controllers.webViewRegistry.createWebView("notification", url);

                if (!layerManager.webViewCache.containsKey(url)) {
                    layerManager.webViewCache.put(url, webView);
                }
                webView.setCloseViewListener(layerManager);
            }
        } else {
            // inline content gets a web view of its own
            webView = AppServices.getCurrentActivity().controllers.webViewRegistry.createWebView("notification", null);
            webView.setCloseViewListener(layerManager);
        }
        // A View can have only one parent, so a cached web view still attached elsewhere is
        // detached before being added here. Otherwise addView would throw IllegalStateException.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        if (webView.getParent() == null) {
            // add the webView into the contentWrapper
            contentWrapper.addView(webView);
        }

    }

    /**
     * Sets up the enter and exit animations and their listeners. Called from show() and, if not
     * yet set up, from provokeDismiss().
     */
    private void setUpAnimations() {
        Logger.verbose(logTag, "setUpAnimations");

        // scale is animationScale when that is positive, otherwise 1.
        double scale = 1;
        if (animationScale > 0) {
            scale = animationScale;
            if (scale < 0) {
                scale = 1;
            }
        }

        // The same 1-based index as in the constructor picks the enter/exit pair, and new
        // animation objects are created on every call.
        switch (PresentationStyle.getValues()[presentation - 1]) {
            case PresentationStyle.PRESENTATION_CENTERED_FADE:
                enterAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_fade_in);
                exitAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_fade_out);
                break;
            case PresentationStyle.PRESENTATION_LEFT_TO_RIGHT:
                enterAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_slide_in_left);
                exitAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_slide_out_right);
                break;
            case PresentationStyle.PRESENTATION_TOP_TO_BOTTOM:
                enterAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_pull_down_in);
                exitAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_pull_down_out);
                break;
            case PresentationStyle.PRESENTATION_PUSH_BOTTOM:
                enterAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_push_up_in);
                exitAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_pull_down_out);
                break;
            case PresentationStyle.PRESENTATION_PUSH_TOP:
                enterAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_pull_down_in);
                exitAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_push_up_out);
                break;
            default:
                enterAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_fade_in);
                exitAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_fade_out);
                break;
        }

        // the default duration of 300 ms is multiplied by the animation scale
        long animationDuration = (long) (300 * scale);
        Logger.verbose(logTag, "set animationDuration: " + animationDuration);

        // All four animations get the same duration, 300 ms times the scale: 0.5 gives 150 ms, 2
        // gives 600 ms, and no scale keeps 300 ms. The shared fade animations are changed too, so
        // the layer's fade runs in step with the slide.
        enterAnimation.setDuration(animationDuration);
        exitAnimation.setDuration(animationDuration);
        fadeInAnimation.setDuration(animationDuration); // standard fadein and
        // -out
        fadeOutAnimation.setDuration(animationDuration);

        //----------------------------------------------//
        //------ Add listeners on the animations -------//
        //----------------------------------------------//

        enterAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Logger.verbose(logTag, "onAnimationStart/Enter");
                isEntering = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Logger.verbose(logTag, "onAnimationEnd/Enter");
                // pageDidAppear is sent as a later message once the enter animation has ended.
                // isEntering stays true until then, so a show() during the animation is dismissed
                // instead of displayed.
                Handler h = new Handler();
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.getEventCallHelper().viewDidAppear(true, false);
                        isEntering = false;
                    }
                });
            }
        });

        exitAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isExiting = true;
                Logger.verbose(logTag, "onAnimationStart/Exit");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Logger.verbose(logTag, "onAnimationEnd/Exit");
                Handler h = new Handler();
                // After the exit animation the page hears pageDidDisappear before the layer is
                // removed, and isExiting is cleared only after dismiss().
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        // Call the page - 'pageDidDisappear' event on animation end
                        if (webView != null){
                            webView.getEventCallHelper().viewDidDisappear(true, false);
                        }

                        dismiss();
                        isExiting = false;
                    }
                });
            }
        });
    }

    /**
     * Show the specified notification.
     */
    @Override
    public final void onPageLoaded(SGWebView page) {
        // A load reported before setUpAnimations() has run, or after the activity has started
        // finishing, is ignored and the layer is not shown.
        if (page != null && enterAnimation != null && fadeInAnimation != null && activity != null && !activity.isFinishing()) {

            // every notification channel has to be resilient (protected against ANRs)
            page.getJavascriptCallHelper().makeResilient();

            page.getJavascriptCallHelper().enableScrolling();

            // Call 'pageWillAppear' event of Web SDK when the notification layer view appears
            page.getEventCallHelper().viewWillAppear(true, false);

            // The content wrapper moves with the style's enter animation while the whole layer
            // fades in, both with the duration set in setUpAnimations().
            layerView.setVisibility(View.VISIBLE);
            contentWrapper.startAnimation(enterAnimation);
            layerView.startAnimation(fadeInAnimation);

            // set timer
            boolean hasAutoDismissSeconds = (autoDismissSeconds > 0);

            if (hasAutoDismissSeconds) {
                // Fractional seconds are kept: 2.5 seconds gives 2500 ms, and the interval of 2501
                // ms means only onFinish() is delivered.
                final long timeoutMillis = (long) (autoDismissSeconds * 1000);

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                countDownTimer = new CountDownTimer(timeoutMillis, timeoutMillis + 1) {

                    @Override
                    public void onTick(long l) {
                        // nothing to do for every tick
                    }

                    @Override
                    public void onFinish() {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }

                        Logger.verbose(logTag, "timer finished");
                        // The timeout goes through provokeDismiss(), so the page gets
                        // pageWillDisappear and the exit animation plays.
                        provokeDismiss();
                    }
                };
                countDownTimer.start();
            }

            // Navigation parameters reach the page after the enter animations have started.
            if (params != null) {
                // call the page 'navigationParametersReceived' with command params
                page.getEventCallHelper().sendEvent("navigationParametersReceived", new JSONArray().put(params));
            }
        }
    }

    @Override
    public final void show() {

        super.show();

        // Unlike AlertLayer, a layer that cannot be shown is dismissed directly, without an exit
        // animation.
        if (isEntering || activity.isFinishing()) {
            dismiss();
            return;
        }

        if (webView != null) {
            webView.addPageLoadListener(this);
        }

        // load the given content, or else the url; api urls are handled by the api url loader
        if (!SourceUtil.isApiUrl(url)) {

            // Inline content is used only when both content and baseUrl are non-empty. Otherwise a
            // non-empty url is loaded directly, and with neither nothing is loaded.
            String[] data = {content, baseUrl};
            boolean hasValidContent = true;
            for (String s : data){
                if (!StringUtils.isNotEmpty(s)){
                    hasValidContent = false;
                    break;
                }
            }

            if (hasValidContent) {
                Logger.verbose(logTag, "load site with baseUrl: '" + baseUrl + "' and content: '" + content + "'");
                webView.loadDataWithBaseURL(baseUrl, content, "text/html", "utf-8", null);

            } else if (StringUtils.isNotEmpty(url)) {
                // load the remote url without given content
                webView.loadUrl(url);
            }


        } else {
            // Api urls bypass both loading paths and go to the navigator's api url loader with
            // this layer's web view.
            AppServices.getCurrentActivity().controllers.pageLoader.loadSgPage(webView, url);
        }

        // Animations are prepared after loading has started, and onPageLoaded() waits for them.
        setUpAnimations();
    }

    @Override
    public final void provokeDismiss() {
        super.provokeDismiss();

        // A repeated call during the exit animation, or a call while the activity is finishing,
        // skips the animation and dismisses immediately.
        if (isExiting || activity.isFinishing()) {
            dismiss();
        } else {
            if (webView != null) {
                // Call the page - 'pageWillDisappear' event on animation start
                webView.getEventCallHelper().viewWillDisappear(true, false);
            }

            if (contentWrapper != null) {
                Logger.verbose(logTag, "startAnimation/Exit");
                // A layer dismissed before show() prepared its animations builds them here so the
                // exit can still be animated. Only exitAnimation's end listener calls dismiss();
                // the fade-out merely runs alongside.
                if (exitAnimation == null) {
                    setUpAnimations();
                }
                contentWrapper.startAnimation(exitAnimation);
                layerView.startAnimation(fadeOutAnimation);
            }
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();

        Logger.verbose(logTag, "call dismissLayer()");

        // Detaching lets the cached web view be attached by the next NotificationLayer for the
        // same url, which no longer reports its page loads to this layer. The timer is cancelled so
        // it cannot call provokeDismiss() on a removed layer.
        webView.removePageLoadListener(this);
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }

        if (countDownTimer != null) {
            Logger.verbose(logTag, "cancel timer");
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public final boolean isModal() {
        return true;
    }
}
