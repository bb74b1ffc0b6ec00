package com.telbero.android.lib.controller.session;

/**
 * Interface to communicate events or states on the intro slider.
 * 
 * This interface is used to communicate all kind of states for the intro slider
 * library.
 * 
 */

public interface IntroSliderCallback {

	/**
	 * This method is triggered after the intro slider was shown.
	 */
	void onIntroSliderShown();

	/**
	 * This method is triggered after the intro slider was skipped.
	 */
	void onIntroSliderSkipped();
}
