/*
 * A web view container for the navigation bar that forwards calls to its web view's event helper.
 * These cover appear and disappear lifecycle events, navigation bar data and page progress. The
 * progress and data methods check for a missing web view and log an error. The four show and hide
 * event methods do not check, so they need a web view that has not been destroyed. A height change
 * stores the height and then asks the navigation stack to save its state.
 */
package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.util.AttributeSet;

import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.navigation.NavigationStackApi;

import org.json.JSONArray;

public class SGNavigationBarContainer extends SGSimpleWebViewContainer {
	private String logTag3 = getClass().getSimpleName();

	private NavigationStackApi navigationStack;

	public SGNavigationBarContainer(Context context) {

		super(context);

	}

	public SGNavigationBarContainer(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public SGNavigationBarContainer(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

	}

	/**
	 * showLoadingIndicator decides whether the loading overlay is visible once the inherited setup
	 * has run.
	 */
	public SGNavigationBarContainer(Context context, boolean showLoadingIndicator) {

		super(context, showLoadingIndicator);

	}

	/**
	 * Sends viewWillAppear(true, false) directly, the same call animateVisibility makes when an
	 * animation starts.
	 */
	public final void sendBeginShowEvent() {
		webView.getEventCallHelper().viewWillAppear(true, false);
	}

	public final void sendEndShowEvent() {
		webView.getEventCallHelper().viewDidAppear(true, false);
	}

	public final void sendBeginHideEvent() {
		webView.getEventCallHelper().viewWillDisappear(true, false);
	}

	public final void sendEndHideEvent() {
		webView.getEventCallHelper().viewDidDisappear(true, false);
	}

	/**
	 * Both the web view and the data must be present. Otherwise nothing is forwarded and one error
	 * is logged for either case.
	 */
	public final void updateNavigationBar(JSONArray data) {
		if (webView != null && data != null) {
			webView.getEventCallHelper().updateNavigationBar(data);
		} else {
			Logger.error(logTag3,
					"updateNavigationBar/SGWebView of SGNavigationBarContainer or data is null.");
		}
	}

	public final void beginPageProgress() {
		if (webView != null) {
			webView.getEventCallHelper().beginPageProgress();
		} else {
			Logger.error(logTag3,
					"prepareSGEventBeginPageProgress/SGWebView of SGNavigationBarContainer is null.");
		}
	}

	/**
	 * The progress value is passed to the web view unchanged. This class does not clamp or check
	 * its range.
	 */
	public final void updatePageProgress(float progress) {
		if (webView != null) {
			webView.getEventCallHelper().updatePageProgress(progress);
		} else {
			Logger.error(logTag3,
					"prepareSGEventUpdatePageProgress/SGWebView of SGNavigationBarContainer is null.");
		}
	}

	public final void endPageProgress() {
		if (webView != null) {
			webView.getEventCallHelper().endPageProgress();
		} else {
			Logger.error(logTag3,
					"prepareSGEventEndPageProgress/SGWebView of SGNavigationBarContainer is null.");
		}
	}

	/**
	 * All five values go through unchanged to the web view's event helper.
	 */
	public final void updatePageProgressInfo(String pageID, String title,
			boolean forwardEnabled, boolean hasRenderedPage, int stackSize) {
		if (webView != null) {
			webView.getEventCallHelper().updatePageProgressInfo(pageID, title, forwardEnabled,
					hasRenderedPage, stackSize);
		} else {
			Logger.error(logTag3,
					"prepareSGEventUpdatePageProgressInfo/SGWebView of SGNavigationBarContainer is null.");
		}
	}

	/**
	 * This must be called before the first setContainerHeight, because that method calls saveState
	 * on this field without a null check.
	 */
	public void setNavigationStack(NavigationStackApi navigationStack) {
		this.navigationStack = navigationStack;
	}

	@Override
	public final void setContainerHeight(int height) {
		// The height is stored in the base class before saveState runs, so the saved state can see
		// the new height.
		super.setContainerHeight(height);

		// let the navigation stack know that the height of the container
		// has changed
		navigationStack.saveState();
	}
}
