package com.calravik.retail.android.internal.util;

import android.app.Activity;

/**
 * Hook that can be attached to an Activity.
 */
public interface ActivityHook {

	/**
	 * @return whether this hook is already attached to an activity or not.
	 */
	boolean isAttached();

	/**
	 * Attach an activity to this implementation.
	 *
	 * @param activity the {@link Activity} that will be attached to this implementation.
	 */
	void attachActivity(Activity activity);
}
