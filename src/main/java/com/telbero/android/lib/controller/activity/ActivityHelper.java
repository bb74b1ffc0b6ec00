package com.telbero.android.lib.controller.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.telbero.android.lib.controller.logger.Logger;

/**
 * Starts intents from the current activity and runs code on its UI thread
 */
public final class ActivityHelper {
    public static final String TAG = "ActivityHelper";

    /**
     * request code of activities started for a result
     */
    private static final int REQUEST_CODE = 1;

    public final Activity activity;
    private final ActivityResultRegistry registry;

    public ActivityHelper(Activity activity, ActivityResultRegistry registry) {
        this.activity = activity;
        this.registry = registry;
    }

    public static Intent createIntent(String action) {
        return new Intent(action);
    }

    /**
     * opens the uri with the given action
     */
    public void openIntent(String action, String uri) {
        startActivity(new Intent(action, Uri.parse(uri)));
    }

    public void startActivity(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.warning(TAG, "No activity found for intent " + intent);
        }
    }

    /**
     * starts the intent; its result goes to the listener
     * @return false when no activity can take the intent
     */
    public boolean startActivityForResult(Intent intent, ActivityResultHandlers.ActivityResultListener listener) {
        try {
            registry.registerListener(listener);
            activity.startActivityForResult(intent, REQUEST_CODE);
            return true;
        } catch (ActivityNotFoundException e) {
            registry.unregisterListener(listener);
            Logger.warning(TAG, "No activity found for intent " + intent);
            return false;
        }
    }

    public void runOnUiThread(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }
}
