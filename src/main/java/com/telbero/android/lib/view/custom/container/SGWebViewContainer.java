/*
 * A RelativeLayout that inflates the full web view container layout and sets the text of its
 * loading overlay from app config. It declares fields for main, preview and controller web views,
 * but initViews only looks up the overlay and its text. The three web view fields are protected
 * and are not assigned here, so their getters return whatever a subclass stores, or null if none
 * does.
 */
package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbero.android.app.AppServices;
import com.telbero.android.lib.AppResources.LayoutIds;
import com.telbero.android.lib.AppResources.StringResources;
import com.telbero.android.lib.AppResources.ViewIds;
import com.telbero.android.lib.html.HtmlPatterns;
import com.telbero.android.lib.view.custom.SGWebView;

public class SGWebViewContainer extends RelativeLayout implements HtmlPatterns {

	protected SGWebView mainWebView;
	protected SGWebView previewWebView;
	protected SGWebView controllerWebView;
	protected ViewGroup loadingWrapper;
	protected TextView loadingText;

	public SGWebViewContainer(Context context) {

		super(context);

		initViews();
	}

	public SGWebViewContainer(Context context, AttributeSet attrs) {

		super(context, attrs);

		initViews();
	}

	public SGWebViewContainer(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

		initViews();
	}

	public SGWebView getMainWebView() {
		return mainWebView;
	}

	public SGWebView getPreviewWebView() {
		return previewWebView;
	}

	public SGWebView getControllerWebView() {
		return controllerWebView;
	}

	public ViewGroup getLoadingWrapper() {
		return loadingWrapper;
	}

	private void initViews() {

		// The layout is inflated into this container, so the findViewById lookups below search its
		// children.
		inflate(getContext(), LayoutIds.sg_webview_container, this);

		loadingWrapper = (ViewGroup) findViewById(ViewIds.rlLoadingWrapper);
		loadingText = (TextView) findViewById(ViewIds.tvLoadingText);

		// Unlike SGSimpleWebViewContainer, this sets the loading text without checking the
		// context, so AppServices.instance and its config must already exist when the view is
		// built.
		loadingText.setText(AppServices.instance.config.getString(StringResources.dataIsLoading));
	}

}
