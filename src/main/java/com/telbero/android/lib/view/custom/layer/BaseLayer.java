/*
 * Common base for full-window layers. The constructor inflates the layer layout, loads the shared
 * fade animations and makes the window resize for the soft keyboard. show() attaches the layer
 * view to the outermost view group of the window, and dismiss() detaches it and informs the
 * LayerDismissListener. Subclasses override provokeDismiss() to animate out before calling
 * dismiss(), and they use isEntering and isExiting to avoid starting or ending a layer twice. The
 * layer also registers itself as a LayerQueueCallback on its own view, where both callbacks only
 * log.
 */
package com.telbero.android.lib.view.custom.layer;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.callbacks.LayerDismissListener;
import com.telbero.android.lib.controller.callbacks.LayerQueueCallback;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.html.HtmlPatterns;
import com.telbero.android.lib.view.SGActivityAbstract;

/**
 * Basic abstract layer which should find usage by every inheriting layer
 *
 */
public abstract class BaseLayer implements HtmlPatterns, LayerQueueCallback {
	protected String logTag = getClass().getSimpleName();
	protected SGActivityAbstract activity;
	protected int layoutResId;
	protected LayerDismissListener listener;

	// a layerView is a custom relative layout inflated from the layout folder (sg_layer_*.xml)
	protected SGLayerView layerView;
	protected ViewGroup contentView, rootView;
	// used to fade in and out the entire layer view
	protected Animation fadeInAnimation, fadeOutAnimation;
	/**
	 * Flags which are set while the enter or exit animation of the layer is running.
	 */
	protected boolean isEntering, isExiting;

	/**
	 * Plain layers are not modal; both layers in this package override this to return true.
	 */
	public boolean isModal() {
		return false;
	}

	public BaseLayer(SGActivityAbstract activity, final int layoutResId) {
		this.activity = activity;
		this.layoutResId = layoutResId;

		/*
		 * resize the window layout when the keyboard is shown
		 */
		this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		isEntering = false;
		isExiting = false;

		/*--
		 * Get the content area of the activity window. The layer view itself is added to the
		 * top most parent of this view (see show()).
		 */
		contentView = (ViewGroup) this.activity.getWindow().getDecorView()
		    .findViewById(android.R.id.content);

		/**
		 * Generates custom animation instances: fade in and out are shared over all layer
		 * implementations. Other animations are layer specific and instantiated in their
		 * corresponding setUpAnimations() methods
		 */
		if (AppResources.AnimationIds.sg_fade_in != -1) {
			// An id of -1 leaves that fade animation null. Subclasses configure and start these
			// animations directly, so they need both ids to be set.
			fadeInAnimation = AnimationUtils.loadAnimation(this.activity,
			    AppResources.AnimationIds.sg_fade_in);
		}

		if (AppResources.AnimationIds.sg_fade_out != -1) {
			fadeOutAnimation = AnimationUtils.loadAnimation(this.activity,
			    AppResources.AnimationIds.sg_fade_out);
		}

		// Creates a relative layout (which will contain all necessary elements defined in the layout
		// files), unless the layoutResId is -1
		if (this.layoutResId != -1) {
			// The layout's root element must be an SGLayerView or the cast fails. With -1 there is
			// no view, and show() and dismiss() skip all view work.
			layerView = (SGLayerView) View.inflate(this.activity, this.layoutResId, null);
		}
	}

	/**
	 * Null is ignored, so a listener can be replaced once set but never cleared.
	 */
	public final void setListener(LayerDismissListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
	}

	/**
	 * Sets the visibility of this layer view to "visible" by adding it to the view of this activity
	 */
	public void show() {
		if (layerView != null) {
			layerView.addLayerListener(this);

			// Walks up from the content area to the outermost ViewGroup parent, normally the
			// window's decor view, so the layer covers the whole window rather than only the
			// content area.
			rootView = contentView;
			while (rootView != null && rootView.getParent() != null
			    && rootView.getParent() instanceof ViewGroup) {
				rootView = (ViewGroup) rootView.getParent();
			}
			rootView.addView(layerView);
			// onDismissAll() is sent only after the view has been attached, and only when a layer
			// view exists.
			if (listener != null) {
				listener.onDismissAll();
			}
		}
	}

	/**
	 * call this to close the current layer by animating it's exit (fade out)
	 */
	public void provokeDismiss() {
		Logger.verbose(logTag, "super.call provokeDismiss: " + this);
	}

	/**
	 * Hides the layerView by removing it from the rootView
	 */
	public void dismiss() {
		if (rootView != null && layerView != null) {
			// The view is removed on the UI thread, while the listener below is notified at once
			// on the calling thread. Called from another thread, the listener can therefore hear
			// of the dismissal before the view is gone.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					layerView.removeLayerListener(BaseLayer.this);
					rootView.removeView(layerView);
				}
			});
		}
		if (listener != null) {
			listener.onLayerDismissed(this);
		}
	}

	/**
	 * Both SGLayerView callbacks only log and are final, so subclasses cannot react to height
	 * changes.
	 */
	@Override
	public final void onLayerShown() {
		Logger.verbose(logTag, "onKeyboardShown");
	}

	@Override
	public final void onQueueAdvance() {
		Logger.verbose(logTag, "onKeyboardHidden");
	}

}
