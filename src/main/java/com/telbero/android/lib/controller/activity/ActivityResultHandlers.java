package com.telbero.android.lib.controller.activity;

import android.content.Intent;

/**
 * The kinds of listeners that the {@link ActivityResultRegistry} hands the activity's events to.
 */
public final class ActivityResultHandlers {
    private ActivityResultHandlers() {
    }

    /** Told when the activity is destroyed. */
    public interface LifecycleListener {
        void onDestroy();
    }

    /** Told when the activity resumes. */
    public interface TrackerListener {
        void onResume();
    }

    /** Told of the results of activities started for a result. */
    public interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data, boolean resultOk);
    }
}
