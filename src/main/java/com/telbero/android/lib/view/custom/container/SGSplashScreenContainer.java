/*
 * A RelativeLayout showing a native splash image, scaled to the visible window height and
 * center-cropped to the display width. It can also show a web view loaded from a splash source
 * address. setSplashScreen creates the web view once and saves the source address in the cache
 * under "splashScreenSource". It then starts loading the page and shows the container. The image
 * work is posted to run after layout, and it needs the container to have been built with an
 * SGActivityAbstract context. isEnabled gates both show and the page load handling.
 */
package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telbero.android.app.AppServices;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.lib.AppResources.LayoutIds;
import com.telbero.android.lib.AppResources.StyleableIds;
import com.telbero.android.lib.AppResources.ViewIds;
import com.telbero.android.lib.controller.listener.PageLoadListener;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.core.cache.CacheEngine;
import com.telbero.android.lib.core.cache.WebStorageEntry;
import com.telbero.android.lib.html.HtmlPatterns;
import com.telbero.android.lib.util.SourceUtil;
import com.telbero.android.lib.util.StringUtils;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.SGWebView;

import java.lang.ref.SoftReference;

public class SGSplashScreenContainer extends RelativeLayout implements HtmlPatterns, PageLoadListener {
	public final String logTag = getClass().getSimpleName();
	private Context context;
	public SGWebView webView;
	public SGActivityAbstract activity;
	private int displayHeight;
	private int displayWidth;
	private int displayDensity;
	private int statusBarHeight;
	public CacheEngine cache;
	public boolean isEnabled = true;
	/**
	 * Stays -1 unless the nativeSplashScreenImageId attribute is given. The one-argument
	 * constructor never reads attributes.
	 */
	private int splashScreenImageId = -1;
	ViewGroup parentView;
	ImageView splashImageView;

	public SGSplashScreenContainer(Context context) {
		super(context);

		initSplashScreen(context);
	}

	public SGSplashScreenContainer(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray view = context.obtainStyledAttributes(attrs, StyleableIds.SGSplashScreenContainer);

		if (view != null) {
			splashScreenImageId = view.getResourceId(StyleableIds.SGSplashScreenContainer_nativeSplashScreenImageId, -1);

			// The TypedArray is recycled once the id is read, as Android requires.
			view.recycle();
		}

		initSplashScreen(context);
	}

	public SGSplashScreenContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray view = context.obtainStyledAttributes(attrs, StyleableIds.SGSplashScreenContainer, defStyle, 0);

		if (view != null) {
			splashScreenImageId = view.getResourceId(StyleableIds.SGSplashScreenContainer_nativeSplashScreenImageId, -1);

			view.recycle();
		}

		initSplashScreen(context);
	}

	@SuppressWarnings("deprecation")
	private void initSplashScreen(Context context) {
		
		// read the display metrics
		WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
		DisplayMetrics displayMetrics = new DisplayMetrics ();
		mWindowManager.getDefaultDisplay ().getMetrics (displayMetrics);

		// Display Height
		displayHeight = displayMetrics.heightPixels;

		// Display Width
		displayWidth = displayMetrics.widthPixels;
		
		// Density
		displayDensity = displayMetrics.densityDpi;

		// get statusbar height
		Resources resources = SGAbstractApplication.getContext().getResources();
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the dimen is not found, which gives a status bar height of
		// 0.
		statusBarHeight = resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
		//---------------------- Creating splash screen ----------------------//
		if (context != null) {
			Logger.verbose(logTag, "call initNativeSplashScreen");
			this.context = context;
			if (context instanceof SGActivityAbstract) {
				activity = (SGActivityAbstract) context;
			}
			
			inflate(this.context, LayoutIds.sg_splashscreen_container, this);

			
			splashImageView = (ImageView) findViewById(ViewIds.ivSplashScreen);
			splashImageView.setVisibility(View.VISIBLE);
			
			// scale the splash image once the image view has been laid out
			splashImageView.post(new Runnable(){

				@Override
				public void run() {
					Rect rect = new Rect();
					Window window = activity.getWindow();

					window.getDecorView().getWindowVisibleDisplayFrame(rect);
					// The top of the visible frame is taken as the status bar height, and whatever
					// lies between it and the content view's top is taken as the title bar.
					int iStatusBarHeight = rect.top;
					int iContentViewTop = window.findViewById(android.R.id.content).getTop();
					int iTitleBarHeight = iContentViewTop - iStatusBarHeight;
					
		
					Logger.verbose(logTag, "statusBar/height= " + iStatusBarHeight + " , titleBar/height = " + iTitleBarHeight);

					splashImageView.setScaleType(ImageView.ScaleType.FIT_XY);

					BitmapFactory.Options options = new BitmapFactory.Options();
					// Turning off inScaled decodes the resource at its stored pixel size without
					// density scaling. A sample size of 1 keeps full resolution.
					options.inScaled = false;
					options.inSampleSize = 1;

					// Origin image
					SoftReference<Bitmap> scaledBitmap = new SoftReference<Bitmap>(BitmapFactory.decodeResource(
							getResources(), splashScreenImageId, options));

					// If decoding gives no bitmap, the image view is left as it was.
					if (scaledBitmap.get() == null) {
						return;
					}

					int width = scaledBitmap.get().getWidth();
					int height = scaledBitmap.get().getHeight();

					// For example, a 1920-pixel display with a 72-pixel status bar and no title
					// bar gives 1848. A 600×1000 image then gets a factor of 1.848 and is scaled
					// to 1109×1848.
					float heightDiff = displayHeight - iStatusBarHeight - iTitleBarHeight;
					
					
					float scaleFactor = heightDiff
							/ height;

					scaledBitmap = new SoftReference<Bitmap>(Bitmap.createScaledBitmap(scaledBitmap.get(), Math
							.round(width * scaleFactor), Math.round(height * scaleFactor), true));

					width = scaledBitmap.get().getWidth();
					height = scaledBitmap.get().getHeight();

					// Only images wider than the display are cropped. Narrower ones keep their
					// width, and FIT_XY stretches them to the image view.
					if (width - displayWidth > 0) {
						// The subtraction is integer division before it becomes a float. For 1109
						// wide on a 1080 display, the excess of 29 gives 14, so the crop starts at
						// x=14 and is 1081 wide.
						float eofcCenter = (width - displayWidth) / 2;
						scaledBitmap = new SoftReference<Bitmap>(Bitmap.createBitmap(scaledBitmap.get(),
								Math.round(eofcCenter), 0, width - Math.round(eofcCenter * 2), height));

						width = scaledBitmap.get().getWidth();
						height = scaledBitmap.get().getHeight();
					}

					splashImageView.setImageBitmap(scaledBitmap.get());
				}
			});

			
		}
	}

	/**
	 * Stores the splash screen source in the cache, loads it into the splash
	 * web view and shows the container.
	 */
	public void setSplashScreen(SGWebView sgWebView, String src) {
		// An empty or null source does nothing. The sgWebView argument is not read; the container
		// uses its own web view.
		if (StringUtils.isNotEmpty(src)) {
			if (webView == null) {
				// The web view is created once through the registry and added as a child. Later
				// calls reload that same view.
				webView = activity.controllers.webViewRegistry.createWebView("splashScreen", src);
				addView(webView);
			}
			if (cache == null) {
				cache = AppServices.instance.cache;
			}
			// This registers the container as the web view's page load listener, so onPageLoaded
			// will be called.
			removeWebViewListener();

			// The source address is saved in the cache, wrapped in a WebStorageEntry with a 0L
			// value.
			WebStorageEntry wsb = new WebStorageEntry(src, 0L);
			cache.saveWebStorage("splashScreenSource", wsb);

			// API addresses go through the page loader and others through loadUrl, the same split
			// as in SGSimpleWebViewContainer.
			if (SourceUtil.isApiUrl(src)) {
				activity.controllers.pageLoader.loadPage(webView, src);
			}
			else {
				webView.loadUrl(src);
			}

			show();
		}
	}

	public final void show() {
		// When isEnabled is false, show does nothing at all, not even a visibility change.
		if (isEnabled) {
			if (parentView != null) {
				// Adding only when detached avoids a second addView, which Android refuses for a
				// view that already has a parent.
				if (getParent() == null) {
					parentView.addView(this);
				}
			}
			setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onPageLoaded(SGWebView view) {
		// Only the splash web view's own load counts, and only while the activity is running.
		if ( activity != null && !activity.isFinishing() && view != null && view == webView ) {
			if (isEnabled) {
				webView.requestFocus();

				// hide and show the webview again
				webView.setVisibility(View.GONE);

				webView.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void removeWebViewListener() {
		if (webView != null) {
			// Despite the name, this adds the container as a page load listener. It does nothing
			// while no web view exists.
			webView.addPageLoadListener(this);
		}
	}
}
