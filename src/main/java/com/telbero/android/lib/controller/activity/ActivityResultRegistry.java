package com.telbero.android.lib.controller.activity;

import android.content.Intent;

/**
 * Hands the activity's lifecycle events and activity results on to the registered listeners
 * (the kinds in {@link ActivityResultHandlers}).
 */
public interface ActivityResultRegistry {
    void registerListener(Object listener);

    void unregisterListener(Object listener);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    /** Drops all listeners. */
    void release();

    void onTrimMemory(int level);

    void onActivityResult(int requestCode, int resultCode, Intent data, boolean resultOk);
}
