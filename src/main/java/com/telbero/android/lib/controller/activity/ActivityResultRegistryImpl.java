package com.telbero.android.lib.controller.activity;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link ActivityResultRegistry} that calls each listener for the events of its kinds.
 */
public final class ActivityResultRegistryImpl implements ActivityResultRegistry {
    private final List<Object> listeners = new ArrayList<>();

    @Override
    public void registerListener(final Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(final Object listener) {
        listeners.remove(listener);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        for (Object listener : new ArrayList<>(listeners)) {
            if (listener instanceof ActivityResultHandlers.TrackerListener) {
                ((ActivityResultHandlers.TrackerListener) listener).onResume();
            }
        }
    }

    @Override
    public void onPause() {
        for (Object listener : new ArrayList<>(listeners)) {
            if (listener instanceof ActivityResultHandlers.WebViewCreationListener) {
                ((ActivityResultHandlers.WebViewCreationListener) listener).onPause();
            }
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        for (Object listener : new ArrayList<>(listeners)) {
            if (listener instanceof ActivityResultHandlers.LifecycleListener) {
                ((ActivityResultHandlers.LifecycleListener) listener).onDestroy();
            }
        }
    }

    @Override
    public void release() {
        listeners.clear();
    }

    @Override
    public void onTrimMemory(final int level) {
        for (Object listener : new ArrayList<>(listeners)) {
            if (listener instanceof ActivityResultHandlers.LifecycleListener) {
                ((ActivityResultHandlers.LifecycleListener) listener).onTrimMemory(level);
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data, final boolean resultOk) {
        for (Object listener : new ArrayList<>(listeners)) {
            if (listener instanceof ActivityResultHandlers.ActivityResultListener) {
                ((ActivityResultHandlers.ActivityResultListener) listener).onActivityResult(requestCode, resultCode, data, resultOk);
            }
        }
    }
}
