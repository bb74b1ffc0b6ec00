package com.telbero.android.lib.controller.activity;

import android.content.Intent;

/**
 * The listener roles that the {@link ActivityResultRegistry} hands the activity's lifecycle to
 */
public final class ActivityResultHandlers {

    private ActivityResultHandlers() {
    }

    /**
     * informed when the activity is destroyed or asked to trim memory
     */
    public interface LifecycleListener {
        default void onDestroy() {
        }

        default void onTrimMemory(int level) {
        }
    }

    /**
     * informed when the activity resumes
     */
    public interface TrackerListener {
        void onResume();
    }

    /**
     * informed when the activity pauses
     */
    public interface WebViewCreationListener {
        void onPause();
    }

    /**
     * receives the results of started activities
     */
    public interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data, boolean resultOk);
    }
}
