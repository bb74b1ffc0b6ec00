/*
 * Contract for passing the activity's lifecycle callbacks and activity results on to listeners,
 * which register per role through the overloads below.
 */
package com.telbero.android.lib.controller.activity;

import android.content.Intent;

/**
 * Hands the activity's lifecycle events and results on to the registered listeners
 */
public interface ActivityResultRegistry {

    void registerListener(ActivityResultHandlers.LifecycleListener listener);

    void registerListener(ActivityResultHandlers.TrackerListener listener);

    void registerListener(ActivityResultHandlers.WebViewCreationListener listener);

    void registerListener(ActivityResultHandlers.ActivityResultListener listener);

    /**
     * Only result listeners can be removed one at a time; release drops all roles together.
     */
    void unregisterListener(ActivityResultHandlers.ActivityResultListener listener);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onTrimMemory(int level);

    /**
     * resultOk is passed on as given, alongside the raw result code.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data, boolean resultOk);

    /**
     * forgets all listeners
     */
    void release();
}
