/*
 * Holds one Activity in a package-visible field that ActivityProviderFactory reads.
 */
package com.telbero.android.lib.module;

import android.app.Activity;

public class ActivityHolder {
    Activity activity;

    public ActivityHolder (Activity activity) {
        this.activity = activity;
    }
}
