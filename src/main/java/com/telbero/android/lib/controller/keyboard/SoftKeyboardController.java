/*
 * Shows or hides the soft keyboard for the view that has focus in the activity, and forwards view
 * clicks to the input method manager. A null manager turns both methods into no-ops, with a
 * warning logged only when visibility is toggled.
 */
package com.telbero.android.lib.controller.keyboard;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telbero.android.lib.controller.logger.Logger;

public final class SoftKeyboardController implements KeyboardHandler {
	private Activity activity;
	private InputMethodManager inputMethodManager;
	private String tag = getClass().getSimpleName();

	public SoftKeyboardController(Activity activity, InputMethodManager inputMethodManager) {
		this.activity = activity;
		this.inputMethodManager = inputMethodManager;
	}

	@Override
	public final void setKeyboardVisible(boolean visible) {
		View focusView = activity.getCurrentFocus();

		if (inputMethodManager != null) {
			if (visible) {
				if (focusView != null) {
					inputMethodManager.showSoftInput(focusView, 0);
				} else {
					Logger.warning(tag, "focusView is null");
				}
			} else {
				// Hiding needs the window token of an attached view, so both the focus view and
				// its token must be non-null; otherwise only a warning is logged.
				if (focusView != null && focusView.getWindowToken() != null) {
					inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
				} else {
					Logger.warning(tag, "focusView or windowToken is null");
				}
			}
		} else {
			Logger.warning(tag, "Keyboard is not available.");
		}
	}

	@Override
	public final void onViewClicked(View view) {
		if (inputMethodManager != null) {
			inputMethodManager.viewClicked(view);
		}
	}
}
