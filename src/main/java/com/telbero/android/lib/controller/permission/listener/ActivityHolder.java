package com.telbero.android.lib.controller.permission.listener;

import android.app.Activity;

/**
 * A simple wrapper that holds an Activity reference.
 */
@SuppressWarnings("WeakerAccess")
public final class ActivityHolder {
    public Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
