/*
 * A web view container for a menu bar that shows and hides itself, with an optional fade or slide
 * animation, and reports height changes to a lifecycle listener. The show and hide methods check
 * and flip the inherited visibility flag before animating. A second show or hide in a row
 * therefore only logs a warning.
 */
package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.util.AttributeSet;

import com.telbero.android.lib.AppResources.AnimationIds;
import com.telbero.android.lib.controller.ControllerLifecycle;
import com.telbero.android.lib.controller.logger.Logger;

public class SGMenuBarContainer extends SGSimpleWebViewContainer {
	private String logTag2 = getClass().getSimpleName();
	private ControllerLifecycle menuBarListener;

	public SGMenuBarContainer(Context context) {
		super(context);
	}

	public SGMenuBarContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SGMenuBarContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SGMenuBarContainer(Context context, ControllerLifecycle menuBarHeightListener) {
		// false keeps the loading overlay hidden for menu bars.
		super(context, false);
		menuBarListener = menuBarHeightListener;
	}

	public final void hideMenuBar(String animationType) {
		if (super.getIsVisible()) {
			// The flag is cleared before the animation starts, so a repeat call during the
			// animation takes the warning branch.
			super.setIsVisible(false);
			// An animation id of -1 makes animateVisibility switch to GONE at once, with no
			// animation. That happens for a null type and for any type other than "fade" or
			// "slide", compared without case.
			int animationId = -1;

			if (animationType != null) {
				if (animationType.equalsIgnoreCase("fade")) {
					animationId = AnimationIds.sg_fade_out;
				} else if (animationType.equalsIgnoreCase("slide")) { // slide
					animationId = AnimationIds.sg_pull_down_out;
				}
			}

			super.animateVisibility(false, animationId);

		} else {
			Logger.warning(logTag2,
					"SGhideMenuBar/mCurrentMenuBar is still not visible.");
		}
	}

	public final void showMenuBar(String animationType) {

		if (!super.getIsVisible()) {
			// The flag is set before animating, for the same reason as in hideMenuBar.
			super.setIsVisible(true);
			int animationId = -1;

			if (animationType != null) {
				if (animationType.equalsIgnoreCase("fade")) {
					animationId = AnimationIds.sg_fade_in;
				} else if (animationType.equalsIgnoreCase("slide")) { // slide
					animationId = AnimationIds.sg_push_up_in;
				}
			}

			super.animateVisibility(true, animationId);

		} else {
			Logger.warning(logTag2,
					"SGshowMenuBar/mCurrentMenuBar is still visible!");
		}

	}

	@Override
	public final void setContainerHeight(int height) {
		// The height is stored first, so the listener call happens after getContainerHeight can
		// return it.
		super.setContainerHeight(height);

		// let the listener know that the height of the container changed
		if (menuBarListener != null) {
			menuBarListener.suspendStacks();
		}
	}

}
