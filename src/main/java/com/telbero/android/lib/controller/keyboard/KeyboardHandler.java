package com.telbero.android.lib.controller.keyboard;

import android.view.View;

/**
 * This class help manage the soft keyboard
 * 
 */
public interface KeyboardHandler {

	public abstract void setKeyboardVisible(boolean visible);

	public abstract void onViewClicked(View view);
}
