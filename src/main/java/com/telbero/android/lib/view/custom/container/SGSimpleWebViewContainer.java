/*
 * A RelativeLayout holding one web view and a loading overlay, inflated from a shared layout. For
 * navigation and menu bars, the web view is swapped for one prepared by the web view registry, and
 * the container gets a fixed, density-scaled height. loadFromBundle loads the "src" address,
 * either through the page loader for API addresses or directly. When that page finishes,
 * onPageLoaded asks the page for its HTML size, detaches the load listeners and hides the overlay.
 * animateVisibility sends will and did appear or disappear events around any animation. The stored
 * container height is reported only while the logical visibility flag is set.
 */
package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbero.android.app.AppServices;
import com.telbero.android.lib.AppResources.LayoutIds;
import com.telbero.android.lib.AppResources.StringResources;
import com.telbero.android.lib.AppResources.ViewIds;
import com.telbero.android.lib.controller.ae.DisplayUtils;
import com.telbero.android.lib.controller.webview.js.listener.WebViewHeightListener;
import com.telbero.android.lib.controller.listener.PageLoadListener;
import com.telbero.android.lib.controller.listener.CloseViewListener;
import com.telbero.android.lib.html.HtmlPatterns;
import com.telbero.android.lib.util.ScreenUtil;
import com.telbero.android.lib.util.SourceUtil;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.SGWebView;

public class SGSimpleWebViewContainer extends RelativeLayout implements HtmlPatterns, WebViewHeightListener, PageLoadListener, CloseViewListener {
	protected final String logTag = getClass().getSimpleName();

	protected ViewGroup loadingWrapper;
	protected TextView loadingText;
	protected SGWebView webView;
	protected Context context;
	protected String sourceUrl;
	protected boolean showLoadingIndicator = false;
	protected SGActivityAbstract activity;
	/**
	 * A logical visibility flag, separate from the View visibility. Subclasses flip it before
	 * animating.
	 */
	private boolean isVisible;
	/**
	 * Set through the height listener callback. getContainerHeight reports it only while isVisible
	 * is true.
	 */
	private int containerHeight;


	/**
	 * Unlike the other constructors, this one never calls setIsVisible(false), but the field
	 * already defaults to false.
	 */
	public SGSimpleWebViewContainer(Context context) {
		super(context);

		initViews(context);
	}

	public SGSimpleWebViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);


		initViews(context);

		setIsVisible(false);
	}

	public SGSimpleWebViewContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initViews(context);

		setIsVisible(false);
	}

	public SGSimpleWebViewContainer(Context context, boolean showLoadingIndicator) {
		super(context);

		// This must be assigned before initViews, which reads it to choose the overlay's
		// visibility.
		this.showLoadingIndicator = showLoadingIndicator;

		initViews(context);

		setIsVisible(false);
	}

	public void setIsVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	public boolean getIsVisible() {
		return this.isVisible;
	}

	public final void destroyWebView() {
		// Clearing the field after deallocate makes the later null-checked calls skip the web
		// view.
		if (webView != null) {
			webView.deallocate();
			webView = null;
		}
	}

	public final void loadFromBundle(Bundle bundle) {
		// A null bundle or one without "src" leaves the container unchanged.
		if (bundle != null && bundle.containsKey("src")) {
			// get url
			sourceUrl = bundle.getString("src");

			webView.setSource(sourceUrl);

			// Navigation bars use the bundle's "targetTab" both as the web view identifier and as
			// its navigation stack target. Other containers get a null identifier.
			if (this instanceof SGNavigationBarContainer) {
				webView.setIdentifier(bundle.getString("targetTab"));

				webView.setNavigationStackTarget(bundle.getString("targetTab"));
			}
			else {
				webView.setIdentifier(null);
			}

			if (webView != null) {
				// add load listener to simpleWebViews
				webView.addPageLoadListener(this);
			}

			// API addresses are loaded through the activity's page loader, which needs activity to
			// have been set from an SGActivityAbstract context. Other addresses go straight to
			// loadUrl.
			if (SourceUtil.isApiUrl(sourceUrl)) {
				activity.controllers.pageLoader.loadPage(webView, sourceUrl);
			}
			else {
				webView.loadUrl(sourceUrl);
			}
		}
	}

	private void initViews(Context context) {
		this.context = context;
		// activity stays null for any other context. The loading text, onPageLoaded and the
		// animated path of animateVisibility all depend on it.
		if (context instanceof SGActivityAbstract) {
			activity = (SGActivityAbstract) context;
		}
		
		// Inflating with this as root attaches the layout's children to this container.
		inflate(this.context, LayoutIds.sg_webview_container_simple, this);

		webView = (SGWebView) findViewById(ViewIds.wvMain);

		webView.setCloseViewListener(this);

		FrameLayout.LayoutParams params = null;

		int density = ScreenUtil.getScreenDensityDpi();

		if (this instanceof SGNavigationBarContainer) {
			// Runs during construction, before loadFromBundle has set sourceUrl, so the registry
			// receives null as the address.
			webView = AppServices.getCurrentActivity().controllers.webViewRegistry.initWebView(webView,
					"navigationBar", sourceUrl);

			// The bar height is 50, scaled by DisplayUtils.scaleByDensity for the screen dpi.
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					DisplayUtils.scaleByDensity(50, density));
			webView.setHorizontalScrollBarEnabled(false);
			webView.setVerticalScrollBarEnabled(false);

			// add container height listener
			webView.setSgWebViewHeightListener(this);

		}
		else if (this instanceof SGMenuBarContainer) {
			webView = AppServices.getCurrentActivity().controllers.webViewRegistry.initWebView(webView,
					"menuBar", sourceUrl);

			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					DisplayUtils.scaleByDensity(50, density));

			webView.setHorizontalScrollBarEnabled(false);
			webView.setVerticalScrollBarEnabled(false);

			// add container height listener
			webView.setSgWebViewHeightListener(this);
		}

		// Only bar containers replace their layout params. Plain containers keep the ones from XML
		// or from their parent.
		if (params != null) {
			this.setLayoutParams(params);
		}

		loadingWrapper = (ViewGroup) findViewById(ViewIds.rlLoadingWrapper);
		loadingText = (TextView) findViewById(ViewIds.tvLoadingText);

		if ( this.activity != null ) {
		    loadingText.setText(AppServices.instance.config.getString(StringResources.dataIsLoading));
        }

		// With the overlay shown, it stays up until onPageLoaded hides it.
		if (showLoadingIndicator) {
			loadingWrapper.setVisibility(View.VISIBLE);
		}
		else {
			loadingWrapper.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onPageLoaded(SGWebView view) {
		// Ignores loads from other web views and loads that end after the activity has started
		// finishing.
		if ( this.activity != null && !this.activity.isFinishing() &&  view == webView) {
			// Execute Callbacks etc.
			if (this instanceof SGNavigationBarContainer) {
				webView.getJavascriptCallHelper().requestHtmlHeight();
			}
			else if (this instanceof SGMenuBarContainer) {
				// Menu bars ask for both the HTML height and width, while navigation bars ask only
				// for the height.
				webView.getJavascriptCallHelper().requestHtmlHeight();
				webView.getJavascriptCallHelper().requestHtmlWidth();
			}

			if (webView != null) {
				// remove WebViewListener
				webView.removePageLoadListener(this);

				// remove layout listener
				webView.removeGlobalLayoutListener();
			}

			// make webview transparent
			view.setBackgroundColor(0x000000);

			if (loadingWrapper.getVisibility() == View.VISIBLE) {
				loadingWrapper.setVisibility(View.GONE);
			}
			view.setVisibility(View.VISIBLE);
		}
	}

	public void setVisibility(int visibility, boolean fireSGEvents) {
		// The container's own visibility is applied first. The web view then receives the same
		// value, with fireSGEvents passed on to it.
		setVisibility(visibility);

		// pass the visibility on to the web view
		if (webView != null) {
			webView.setVisibility(visibility, fireSGEvents);
		}
	}

	/**
	 * @return the attached SGWebView
	 */
	public SGWebView getWebView() {
		return webView;
	}

	/**
	 * Shows or hides the container, animated unless animationId is -1.
	 */
	public final void animateVisibility(final boolean show, int animationId) {
		// With -1, the change is applied at once through setVisibility with events turned on, and
		// no animation is loaded.
		if (animationId == -1) {
			if (show) {
				setVisibility(View.VISIBLE, true);
			}
			else {
				setVisibility(View.GONE, true);
			}
		}
		else {

			// Loading the animation needs activity, so this branch needs a container built from an
			// SGActivityAbstract context.
			Animation animation = AnimationUtils.loadAnimation(activity,
					animationId);

			animation.setAnimationListener(new Animation.AnimationListener() {
				// onAnimationStart
				@Override
				public final void onAnimationStart(Animation animation) {
					// The will-appear or will-disappear event is sent when the animation starts,
					// and skipped if the activity is finishing or the web view was destroyed.
					if ( !activity.isFinishing() && getWebView() != null) {
	
						if (show) {
		
							// Fire appropriate Code snippets for menuTypes
							getWebView().getEventCallHelper().viewWillAppear(true, false);
						}
						else {
		
							getWebView().getEventCallHelper().viewWillDisappear(true, false);
						}
					}
				}
	
				// onAnimationRepeat
				@Override
				public final void onAnimationRepeat(Animation animation) {
					;
				}
	
				// onAnimationEnd
				@Override
				public final void onAnimationEnd(Animation animation) {
					// Posting to a Handler defers the did events and the GONE change until after
					// the animation callback has returned. The Handler is bound to the looper of
					// the thread running the callback.
					new Handler().post(new Runnable() {
						@Override
						public final void run() {
							if ( !activity.isFinishing() && getWebView() != null ) {
								if (show) {
									getWebView().getEventCallHelper().viewDidAppear(true, false);
								}
								else {
									// A hidden container only becomes GONE here. It was made
									// VISIBLE before the animation started so that the exit
									// animation can be seen.
									setVisibility(View.GONE);
	
									// Fire appropriate Code snippets for menuTypes
									getWebView().getEventCallHelper().viewDidDisappear(true, false);
	
								}
							}
						}
					});
				}
	
			});
			
			// Events are turned off here because the animation listener sends the will and did
			// events itself.
			setVisibility(View.VISIBLE, false);

			startAnimation(animation);
		}
	}

	@Override
	public void setContainerHeight(int height) {
		containerHeight = height;
	}

	public int getContainerHeight() {
		// A hidden container reports 0 whatever height was stored. For example, a stored 120 gives
		// 0 after hideMenuBar.
		return isVisible ? containerHeight : 0;
	}

	
	@Override
	public final void onCloseView() {
		// Closing hides the container at once, with no animation, through the -1 path.
		animateVisibility(false, -1);		
	}
}
