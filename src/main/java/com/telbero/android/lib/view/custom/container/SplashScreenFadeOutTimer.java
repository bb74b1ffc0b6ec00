/*
 * Fades out either the splash image or the whole splash container once a short countdown ends, and
 * reports the fade to the container's web view as appear or disappear events. When the image
 * fades, the web view is told it will and did appear. When the container fades, the web view is
 * told it will and did disappear, and the container is removed from its parent. The web view then
 * loses its page-load and layout listeners and is added to the current activity's web view pool.
 * Other views just fade and become GONE.
 */
package com.telbero.android.lib.view.custom.container;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telbero.android.app.AppServices;
import com.telbero.android.lib.AppResources.AnimationIds;

public final class SplashScreenFadeOutTimer extends CountDownTimer
{
    final SGSplashScreenContainer container;
    final View fadingView;

    public SplashScreenFadeOutTimer(SGSplashScreenContainer container, View fadingView) {
        // The arguments are millisInFuture 1 and countDownInterval 2, so onFinish, and with it the
        // fade, comes about 1 ms after start().
        super(1L, 2L);
        this.container = container;
        this.fadingView = fadingView;
    }

    // do nothing onTick
    @Override
    public final void onTick(long millisUntilFinished) { }

    @Override
    public final void onFinish()
    {
        SGSplashScreenContainer container = this.container;

        View view = this.fadingView;

        // Skips the fade when there is no view or the activity is missing or finishing, since the
        // animation is loaded with that activity as its context.
        if (view != null && container.activity != null && !container.activity.isFinishing()) {
            Animation animationF = AnimationUtils.loadAnimation(container.activity, AnimationIds.sg_fade_out);
            // 300 ms replaces whatever duration the animation resource gives.
            animationF.setDuration(300L);

            animationF.setAnimationListener(new Animation.AnimationListener() {
                // onAnimationStart
                @Override
                public final void onAnimationStart(Animation animation) {

                    if (view == container.splashImageView && container.webView != null) {
                        container.webView.getEventCallHelper().viewWillAppear(true, false);
                    } else if (view == container && container.webView != null) {
                        container.webView.getEventCallHelper().viewWillDisappear(true, false);
                    }

                }

                // onAnimationRepeat
                @Override
                public final void onAnimationRepeat(Animation animation) { ; }

                // onAnimationEnd
                @Override
                public final void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);

                    if (view == container.splashImageView) {
                        // Firing Callback
                        if (container.webView != null) {
                            container.webView.getEventCallHelper().viewDidAppear(true, false);
                        }
                    } else if (view == container) {
                        if (container.webView != null) {
                            container.webView.getEventCallHelper().viewDidDisappear(true, false);
                        }

                        // remove the container from its parent on the UI thread
                        container.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The parent is looked up at removal time and kept in parentView;
                                // a container that is already detached is left alone.
                                container.parentView = (ViewGroup) container.getParent();

                                if (container.parentView != null) {
                                    container.parentView.removeView(container);

                                    container.parentView.invalidate();
                                }

                            }
                        });
                    }

                    // Only the container's fade detaches the web view's listeners and pools it;
                    // the image's fade leaves the web view as it is.
                    if (view == container && container.webView != null) {

                        // And remove primary loadListener from webview
                        container.webView.removePageLoadListener(container);

                        // remove layout listener
                        container.webView.removeGlobalLayoutListener();

                        AppServices.getCurrentActivity().controllers.webViewPool
                                .add(container.webView);

                    }
                }

            });

            view.startAnimation(animationF);
        }
    }
}
