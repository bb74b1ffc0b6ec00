package com.telbero.android.lib.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.telbero.android.app.AppServices;
import com.telbero.android.lib.controller.ae.DisplayUtils;
import com.telbero.android.lib.controller.listener.CloseViewListener;
import com.telbero.android.lib.controller.listener.PageLoadListener;
import com.telbero.android.lib.controller.listener.WebViewListener;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.resourcemonitor.MonitorEvents;
import com.telbero.android.lib.controller.resourcemonitor.Trackable;
import com.telbero.android.lib.controller.notification.event.NotificationEvent;
import com.telbero.android.lib.controller.webview.SGJavascriptInterface;
import com.telbero.android.lib.controller.webview.bridge.WebViewEventSink;
import com.telbero.android.lib.controller.webview.client.SGWebChromeClient;
import com.telbero.android.lib.controller.webview.client.SGWebViewClient;
import com.telbero.android.lib.controller.webview.history.HistoryNavigator;
import com.telbero.android.lib.controller.webview.js.JsBridge;
import com.telbero.android.lib.controller.webview.js.JsCallback;
import com.telbero.android.lib.controller.webview.js.listener.MainContentMarginListener;
import com.telbero.android.lib.controller.webview.js.listener.WebViewHeightListener;
import com.telbero.android.lib.html.HtmlPatterns;
import com.telbero.android.lib.util.CommandValidator;
import com.telbero.android.lib.util.ScreenUtil;
import com.telbero.android.lib.util.SourceUtil;
import com.telbero.android.lib.view.SGActivityAbstract;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class SGWebView extends WebView implements HtmlPatterns, JsCallback, Trackable
{
	/**
	 * WebView extension that allows adding and removing multiple page load and webView listeners.
	 */

	// the number to set a new unique id for each webView
	private static int uniqueIdCounter = 1;

	// the webView's unique id -> used to identify the webViews instance (when there are more than one in use)
	private long uniqueId;
	// the source(url or html file name) of the webView
	private String source;
	// the WebView type used to identify the webView in case its type is important (e.g. fly out menu webview)
	private String webViewType;
	// whether the webView is cached
	private boolean cached;
	private String pageIdentifier;
	// base url for every request done from the {@link SGWebView}
	private String baseUrl;
	// use this id to give internal view a specific identifier if they are reused in different steps
	private String identifier;

	private int canvasHeight;

	// whether the finished-loading event was already posted
	private boolean finishedLoading;

	public String logTag = this.getClass().getSimpleName();

	/**
	 * Helper class that executes all standard JavaScript Interface Calls.
	 */
	public JsBridge javascriptCallHelper;

	/**
	 * Helper class that contains methods for all kinds of events that can take place in the
	 * WebViewEventSink.
	 */
	public WebViewEventSink eventCallHelper;

	/**
	 * Helper class to navigate in the WebView's history
	 */
	public HistoryNavigator historyHelper;

	public SGActivityAbstract activity;
	public SGWebViewClient contentLoader;
	public SGWebChromeClient contentListener;
	public CloseViewListener closeViewListener;
	public SGJavascriptInterface javascriptInterface;

	private JsCallback.BackgroundColorListener webViewBackgroundColorListener;

	private int width;

	/**
	 * Constructor that is used When the WebView is instantiated programmatically.
	 *
	 * @param context
	 */
	public SGWebView(Context context)
	{
		this(context, null);
	}

	public SGWebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		if (!isInEditMode())
		{
			setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		uniqueId = uniqueIdCounter++;
	}

	/**
	 * Constructor that is used when the WebView is instantiated via xml or any other way outside our code.
	 *
	 * @param context
	 */
	public SGWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		if (!isInEditMode())
		{
			setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		uniqueId = uniqueIdCounter++;
	}

	/**
	 * Standard setter for the source.
	 *
	 * @param source
	 */
	public void setSource(String source)
	{
		this.source = source;
	}

	/**
	 * Used for important info like identification of views and similar.
	 *
	 * @return
	 */
	public long getUniqueId()
	{
		return uniqueId;
	}

	/**
	 * Returns the unique id as a String.
	 *
	 * @return
	 */
	public String getUniqueIdAsString()
	{
		return String.valueOf(uniqueId);
	}

	/**
	 * Returns WebViewType.
	 *
	 * @return
	 */
	public String getWebViewType()
	{
		return webViewType;
	}

	/**
	 * Sets WebViewType.
	 *
	 * @param webViewType
	 */
	public void setWebViewType(String webViewType)
	{
		this.webViewType = webViewType;
	}

	/**
	 * Get cached status of webView.
	 *
	 * @return
	 */
	public boolean getCached()
	{
		return cached;
	}

	/**
	 * Set a webView as cached.
	 *
	 * @param cached
	 */
	public void setCached(boolean cached)
	{
		this.cached = cached;
	}

	public String getPageIdentifier()
	{
		return pageIdentifier;
	}

	public void setPageIdentifier(String pageId)
	{
		pageIdentifier = pageId;
	}

	public String getBaseUrl()
	{
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl)
	{
		this.baseUrl = baseUrl;
	}

	public String getIdentifier()
	{
		return identifier;
	}

	public void setIdentifier(String identifier)
	{
		this.identifier = identifier;
	}

	/**
	 * Get the unique webView identifier (uniqueId + source).
	 */
	public String getWebViewIdentifier()
	{
		return uniqueId + "/" + source;
	}

	/**
	 * Returns the libIsDefined flag; null if it was never set.
	 *
	 * @return
	 */
	public Boolean getLibIsDefined()
	{
		return libIsDefined;
	}

	/**
	 * Sets the libIsDefined flag.
	 *
	 * @param defined
	 */
	public void setLibIsDefined(Boolean defined)
	{
		Logger.verbose(logTag, "setLibIsDefined: " + defined);
		libIsDefined = defined;
	}

	public String getNavigationStackTarget()
	{
		return navigationStackTarget;
	}

	public void setNavigationStackTarget(String navigationStackTarget)
	{
		this.navigationStackTarget = navigationStackTarget;
	}

	/**
	 * Sets a listener that is called whenever the webView's height changes.
	 *
	 * @param sgWebViewHeightListener
	 */
	public void setSgWebViewHeightListener(WebViewHeightListener sgWebViewHeightListener) {
		this.webViewHeightListener = sgWebViewHeightListener;
	}

	/**
	 * Sets a listener that is called whenever the margin of the main content view needs to be adjusted.
	 *
	 * @param sgMainContentMarginListener
	 */
	public void setSgMainContentMarginListener(MainContentMarginListener sgMainContentMarginListener) {
		this.mainContentMarginListener = sgMainContentMarginListener;
	}

	private WebViewHeightListener webViewHeightListener;
	private MainContentMarginListener mainContentMarginListener;

	public final void removeGlobalLayoutListener() {
		ViewTreeObserver viewTreeObserver = getViewTreeObserver();
		if(viewTreeObserver != null && viewTreeObserver.isAlive()) {
			viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener);
		}
	}

	protected final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public final void onGlobalLayout() {
			if (getVisibility() == View.VISIBLE)
			{
				eventCallHelper.viewDidAppear(false, false);
			}
			else if (getVisibility() == View.GONE || getVisibility() == View.INVISIBLE)
			{
				eventCallHelper.viewDidDisappear(false, false);
			}
			removeGlobalLayoutListener();
		}
	};

	public final synchronized void addPageLoadListener(PageLoadListener pageLoadListener)
	{
		if (pageLoadListener != null)
		{
			pageLoadListeners.add(pageLoadListener);
		}
	}

	public final synchronized void removePageLoadListener(PageLoadListener pageLoadListener)
	{
		if (pageLoadListener != null)
		{
			pageLoadListeners.remove(pageLoadListener);
		}
	}

	public final synchronized void addWebViewListener(WebViewListener webViewListener)
	{
		if (webViewListener != null)
		{
			webViewListeners.add(webViewListener);
		}
	}

	public final synchronized void dispatchUrlLoading(String uri, boolean isInternal, boolean canCache)
	{
		for (WebViewListener webViewListener : webViewListeners) {
			webViewListener.onPageStarted(uri, isInternal, canCache);
		}
	}

	public final synchronized void dispatchTitleChanged(String title)
	{
		for (WebViewListener webViewListener : webViewListeners) {
			webViewListener.onPageFinished(title);
		}
	}

	public final synchronized void dispatchHeightChanged(float height)
	{
		for (WebViewListener webViewListener : webViewListeners) {
			webViewListener.onScaleChanged(height);
		}
	}

	private synchronized void removeAllPageLoadListeners()
	{
		pageLoadListeners.clear();
	}

	private synchronized void removeAllWebViewListeners()
	{
		webViewListeners.clear();
	}

	@Override
	public void requestChildFocus(View child, View focused)
	{
		if (!(focused instanceof WebView))
		{
			super.requestChildFocus(child, focused);
		}
	}

	/**
	 * a listener / callback for checking the webViews background color
	 */
	public void setWebViewBackgroundColorListener(JsCallback.BackgroundColorListener webViewBackgroundColorListener)
	{
		this.webViewBackgroundColorListener = webViewBackgroundColorListener;
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void invalidate()
	{
		super.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl)
	{

		if (!initialLoadStarted)
		{
			loadDataWithHistory(baseUrl, data, mimeType, encoding, historyUrl);

			initialLoadStarted = true;
		}
		else
		{
			if (contentReady)
			{
				loadDataWithHistory(baseUrl, data, mimeType, encoding, historyUrl);
			}
			else
			{
				// keep the content until the current page has finished loading
				pendingBaseUrl = baseUrl;
				pendingHtmlContent = data;
				pendingMimeType = mimeType;
				pendingEncoding = encoding;
				pendingHistoryUrl = historyUrl;
			}
		}
	}

	private void loadDataWithHistory(String baseUrl, String data, String mimeType, String encoding, String historyUrl)
	{
		if (!deallocated)
		{
			Logger.verbose(logTag, "loadDataWithBaseURL baseUrl: " + baseUrl + ", and historyUrl: " + historyUrl);

			super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
		}
		else
		{
			Logger.warning(logTag, "loadDataWithBaseURL/webview is mIsDeAllocated, can not load content with baseUrl: " + baseUrl);
		}

		eventCallHelper.startBuffering();
	}

	@Override
	public void clearCache(final boolean includeDiskFiles)
	{
		super.clearCache(includeDiskFiles);
	}

	@Override
	public void loadUrl(final String url)
	{
		eventCallHelper.startBuffering();

		// notify the resource monitor that loading has started
		notifyStartedLoading();

		super.loadUrl(url);
	}

	public final void notifyStartedLoading()
	{
		AppServices.instance.tracker.postNotification("sgResourceMonitor", new NotificationEvent(this, MonitorEvents.MonitorEvent.WEBVIEW_STARTED_LOADING));
	}

	@Override
	public void goBack()
	{
		historyHelper.goBackFromBlankPage();

		super.goBack();
	}

	public int getNativeHistorySize()
	{
		return historyHelper.getHistoryPosition();
	}

	@Override
	public boolean canGoBack()
	{
		return historyHelper.canGoBack();
	}

	public final void refreshActualContent()
	{
		if (CommandValidator.isValid(source))
		{
			if (SourceUtil.isApiUrl(source))
			{
				final String strippedSource = SourceUtil.stripScheme(source);
				AppServices.instance.cache.removePage(strippedSource);
				activity.controllers.pageLoader.loadSgPage(this, source, true);
			}
			else
			{
				if (getUrl() != null && !getUrl().equalsIgnoreCase("about:blank"))
				{
					loadUrl(getUrl());
				}
				else
				{
					loadUrl(source);
				}
			}
		}
		else
		{
			Logger.warning(logTag, "refreshActualContent / can not refresh page, sgCommand is not valid.");
		}
	}

	public final synchronized void onPageLoadFinished()
	{
		// the finished-loading event is posted only once
		if (!finishedLoading)
		{
			AppServices.instance.tracker.postNotification("sgResourceMonitor", new NotificationEvent(this, MonitorEvents.MonitorEvent.WEBVIEW_FINISHED_LOADING));
			finishedLoading = true;
		}

		// loading awaiting content - if exist
		if ((pendingBaseUrl != null) && (pendingHtmlContent != null) && (pendingMimeType != null) && (pendingEncoding != null))
		{
			Logger.info(logTag, "load saved stuff: " + pendingBaseUrl);

			loadDataWithHistory(pendingBaseUrl, pendingHtmlContent, pendingMimeType, pendingEncoding, pendingHistoryUrl);

			pendingBaseUrl = null;
			pendingHtmlContent = null;
			pendingMimeType = null;
			pendingEncoding = null;
			pendingHistoryUrl = null;
		}

		contentReady = true;

		getJavascriptCallHelper().requestBackgroundColor();

		// over a copy: a listener may remove itself when it is called
		for (PageLoadListener pageLoadListener : new ArrayList<PageLoadListener>(pageLoadListeners))
		{
			pageLoadListener.onPageLoaded(this);
		}
	}

	/**
	 * Implemented Interfaces:
	 */

	@Override
	public final void onSgLibCheck(boolean libDefined)
	{
		setLibIsDefined(libDefined);
		if (getLibIsDefined())
		{
			eventCallHelper.sendPageContext();
		}

		updateMainContentMargins();

		// js lib is not defined
		if (!libDefined)
		{
			onPageLoadFinished();
		}
	}

	@Override
	public final void onHtmlHeight(int webViewHeight)
	{
		setWebViewHeight(webViewHeight);
	}

	@Override
	public final void onHtmlWidth(int webViewWidth)
	{
		setWebViewWidth(webViewWidth);
	}

	@Override
	public final void onBackgroundColor(String webViewBackgroundColor)
	{
		if (webViewBackgroundColorListener != null)
		{
			webViewBackgroundColorListener.onResult(webViewBackgroundColor);
		}
	}

	@Override
	public void onPullToRefreshDisabled(String canPullToRefresh)
	{
	}

	/**
	 * Standard getter for the javascriptHelper
	 *
	 * @return
	 */
	public JsBridge getJavascriptCallHelper()
	{
		return javascriptCallHelper;
	}

	/**
	 * Standard getter for the eventCallHelper
	 *
	 * @return
	 */
	public WebViewEventSink getEventCallHelper()
	{
		return eventCallHelper;
	}

	private void updateMainContentMargins()
	{
		if (mainContentMarginListener != null) {
			mainContentMarginListener.setWebViewMargins();
		}
	}

	public void setVisibility(int visibility, boolean fireSGEvents)
	{
		if (fireSGEvents)
		{
			ViewTreeObserver viewTreeObserver = getViewTreeObserver();
			if(viewTreeObserver != null && viewTreeObserver.isAlive()) {
				viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener);
			}

			// request focus
			requestFocus();

			// fire the matching visibility event before changing the visibility
			if (visibility == View.VISIBLE)
			{
				eventCallHelper.viewWillAppear(true, false);
			}
			else if (visibility == View.GONE || visibility == View.INVISIBLE)
			{
				eventCallHelper.viewWillDisappear(true, false);
			}

			super.setVisibility(visibility);
		}
		else
		{
			super.setVisibility(visibility);
		}
	}

	/**
	 * Setter for webView height.
	 *
	 * @param newHeight
	 */
	public void setWebViewHeight(int newHeight)
	{
		try
		{
			int newHeightDpi = DisplayUtils.scaleByDensity(newHeight, density);

			Logger.info(logTag, "newHeight in density pixel:" + newHeight);

			if (newHeightDpi >= 0)
			{
				Logger.verbose(logTag, "call notifyContainerForReceivedHeight with height: " + newHeight);

				if (webViewHeightListener != null)
				{
					// notify container for received height
					webViewHeightListener.setContainerHeight(newHeight);
				}

				updateMainContentMargins();

				height = newHeightDpi;

				Logger.info(logTag, "=> set new webView height: " + height);

				getLayoutParams().height = height;
				requestLayout();

				// set layout parameter also to parent container
				ViewGroup parent = (ViewGroup) getParent();

				if (parent != null)
				{
					parent.getLayoutParams().height = height;
					parent.requestLayout();
				}
			}
			else
			{
				Logger.warning(logTag, "newHeight is invalid < 0");
			}
		}
		catch (RuntimeException error)
		{
			error.printStackTrace();

			Logger.warning(logTag, "error setting new webView height: " + error.getMessage());
		}
	}

	/**
	 * Setter for webView width.
	 *
	 * @param newWidth
	 */
	public void setWebViewWidth(int newWidth)
	{
		try
		{
			Logger.info(logTag, "newWidth in absolute pixel:" + newWidth);

			int newWidthInDp = DisplayUtils.scaleByDensity(newWidth, density);

			Logger.info(logTag, "newWidth in density pixel:" + newWidthInDp);

			if (newWidthInDp >= 0)
			{
				if (newWidthInDp != width)
				{
					width = newWidthInDp;

					Logger.info(logTag, "=> set new webView width: " + width);

					getLayoutParams().width = width;
					requestLayout();

					// set layout parameter also to parent container
					ViewGroup parent = (ViewGroup) getParent();

					if (parent != null)
					{
						parent.getLayoutParams().width = width;
						parent.requestLayout();
					}
				}
			}
			else
			{
				Logger.warning(logTag, "newWidth is invalid < 0");
			}
		}
		catch (RuntimeException error)
		{
			error.printStackTrace();

			Logger.warning(logTag, "error setting new webView width: " + error.getMessage());
		}
	}

	@Deprecated
	public void setViewProperties(Map<String, Object> props)
	{
		for (String key : props.keySet()) {
			if (key.equals("backgroundMenuWidth")) {
				int newWidth = ((Double) props.get(key)).intValue();
				setWebViewWidth(newWidth);

				// notify the event sink with the status bar height as top inset
				int topInset = 0;
				int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
				if(resourceId > 0) {
					topInset = getResources().getDimensionPixelSize(resourceId);
				}
				eventCallHelper.updatePageInsets(DisplayUtils.pxToDp(topInset, density), 0);
			}
		}
	}

	private Boolean libIsDefined = null;
	private String navigationStackTarget = null;

	/**
	 * set once the webView gets destroyed; no content is loaded afterwards
	 */
	public boolean deallocated = false;

	private int height = -1;
	private ArrayList<PageLoadListener> pageLoadListeners = new ArrayList<PageLoadListener>();
	private ArrayList<WebViewListener> webViewListeners = new ArrayList<WebViewListener>();

	private int density = ScreenUtil.getScreenDensityDpi();
	private boolean hasCanvasHeightFlag = false;
	private boolean initialLoadStarted = false;
	private boolean contentReady = false;
	private String pendingBaseUrl = null;
	private String pendingHtmlContent = null;
	private String pendingMimeType = null;
	private String pendingEncoding = null;
	private String pendingHistoryUrl = null;

	public void setNavigationBarParams(String title, JSONObject navigationBarParams)
	{
	}

	public final void deallocate()
	{
		AppServices.instance.tracker.postNotification("sgResourceMonitor", new NotificationEvent(this, MonitorEvents.MonitorEvent.WEBVIEW_FINISHED_LOADING));

		// unregister this webView
		AppServices.getCurrentActivity().controllers.eventBroadcaster.unregisterView(this);

		// remove all current registered page load listeners
		removeAllPageLoadListeners();

		// remove all current registered webView listeners
		removeAllWebViewListeners();

		// remove layout listener
		removeGlobalLayoutListener();

		// remove webView from parent container
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public final void run()
			{
				// removing from view hierarchy
				if (getParent() != null && (getParent() instanceof ViewGroup))
				{
					ViewGroup parent = (ViewGroup) getParent();

					parent.removeView(SGWebView.this);

					removeAllViews();
				}
			}
		});

		// destroy the webView after a delay
		new CountDownTimer(3000, 3001)
		{
			@Override
			public final void onTick(long millisUntilFinished)
			{

			}

			@Override
			public final void onFinish()
			{
				deallocated = true;
				destroy();
			}
		}.start();
	}

	/**
	 * Sets the layer type without a Paint object.
	 *
	 * @param layerType
	 */
	public void setLayerType(int layerType)
	{
		switch (layerType)
		{
			case View.LAYER_TYPE_NONE:
				Logger.verbose(logTag, "setLayerType() for sgWebView with id: '" + getUniqueId() + "' to none...");

				setLayerType(layerType, null);
				break;
			case View.LAYER_TYPE_SOFTWARE:
				Logger.verbose(logTag, "setLayerType() for sgWebView with id: '" + getUniqueId() + "' to software...");

				setLayerType(layerType, null);
				break;
			case View.LAYER_TYPE_HARDWARE:
				Logger.verbose(logTag, "setLayerType() for sgWebView with id: '" + getUniqueId() + "' to hardware...");

				setLayerType(layerType, null);
				break;
			default:
				Logger.warning(logTag, "setLayerType() for sgWebView with id: '" + getUniqueId() + "' is not given...");
				break;
		}
	}

	/**
	 * Wrapper method to set LayerType to none.
	 */
	public void setLayerType()
	{
		setLayerType(View.LAYER_TYPE_NONE);
	}

	public void setCanvasHeight(int height)
	{
		canvasHeight = height;
		hasCanvasHeightFlag = true;
	}

	@Override
	public void draw(Canvas canvas)
	{
		if (hasCanvasHeightFlag)
		{
			canvas.translate(0, canvasHeight);
		}


		super.draw(canvas);
	}

	public String getmSrc()
	{
		return source;
	}

	@Override
	public long getEntryId()
	{
		return uniqueId;
	}

	public void onPageCallback(String type, String sgCommand, String title, JSONObject animation, JSONObject analytics)
	{
	}

	public void onLoadStateChanged(boolean loading)
	{
	}

	public void setCloseViewListener(CloseViewListener closeViewListener)
	{
		this.closeViewListener = closeViewListener;
	}


}
