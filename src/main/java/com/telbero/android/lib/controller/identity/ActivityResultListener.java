package com.telbero.android.lib.controller.identity;

import android.content.Intent;

/**
 * Interface for identity services that use
 * {@link android.app.Activity#onActivityResult(int, int, android.content.Intent)}.
 */
public interface ActivityResultListener {

	/**
	 * See
	 * {@link android.app.Activity#onActivityResult(int, int, android.content.Intent)}.
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data);

}
