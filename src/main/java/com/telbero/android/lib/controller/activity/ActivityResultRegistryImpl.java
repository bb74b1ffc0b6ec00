/*
 * Keeps each listener role in its own list and forwards every activity callback to the matching
 * list in registration order. Lifecycle listeners get both the destroy and the trim-memory calls,
 * resume and pause each have their own list, and start and stop reach no listener.
 */
package com.telbero.android.lib.controller.activity;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the listeners by role and calls them in the order they registered
 */
public final class ActivityResultRegistryImpl implements ActivityResultRegistry {
    /**
     * The lists allow duplicates: a listener registered twice is called twice per event.
     */
    private final List<ActivityResultHandlers.LifecycleListener> lifecycleListeners = new ArrayList<>();
    private final List<ActivityResultHandlers.TrackerListener> resumeListeners = new ArrayList<>();
    private final List<ActivityResultHandlers.WebViewCreationListener> pauseListeners = new ArrayList<>();
    private final List<ActivityResultHandlers.ActivityResultListener> resultListeners = new ArrayList<>();

    @Override
    public void registerListener(ActivityResultHandlers.LifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    @Override
    public void registerListener(ActivityResultHandlers.TrackerListener listener) {
        resumeListeners.add(listener);
    }

    @Override
    public void registerListener(ActivityResultHandlers.WebViewCreationListener listener) {
        pauseListeners.add(listener);
    }

    @Override
    public void registerListener(ActivityResultHandlers.ActivityResultListener listener) {
        resultListeners.add(listener);
    }

    @Override
    public void unregisterListener(ActivityResultHandlers.ActivityResultListener listener) {
        // Removes only the first equal entry, so a listener registered twice still gets one call
        // per result.
        resultListeners.remove(listener);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        // Iterates over a copy, so a listener that registers or unregisters during its callback
        // cannot end the loop with a ConcurrentModificationException; such changes take effect
        // from the next event.
        for (ActivityResultHandlers.TrackerListener l : new ArrayList<>(resumeListeners)) {
            l.onResume();
        }
    }

    @Override
    public void onPause() {
        for (ActivityResultHandlers.WebViewCreationListener l : new ArrayList<>(pauseListeners)) {
            l.onPause();
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        for (ActivityResultHandlers.LifecycleListener l : new ArrayList<>(lifecycleListeners)) {
            l.onDestroy();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        for (ActivityResultHandlers.LifecycleListener l : new ArrayList<>(lifecycleListeners)) {
            l.onTrimMemory(level);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, boolean resultOk) {
        // Every result listener gets every result, whatever the request code.
        for (ActivityResultHandlers.ActivityResultListener l : new ArrayList<>(resultListeners)) {
            l.onActivityResult(requestCode, resultCode, data, resultOk);
        }
    }

    @Override
    public void release() {
        // After release, callbacks reach no listener until new ones register.
        lifecycleListeners.clear();
        resumeListeners.clear();
        pauseListeners.clear();
        resultListeners.clear();
    }
}
