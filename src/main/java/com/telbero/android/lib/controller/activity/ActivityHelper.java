package com.telbero.android.lib.controller.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telbero.android.lib.controller.logger.Logger;

/**
 * Starts activities and runs code on the UI thread for the controllers of the current activity.
 */
public final class ActivityHelper {
    public static final String TAG = ActivityHelper.class.getSimpleName();
    /** Request code of the activities started for a result. */
    private static final int REQUEST_CODE = 4711;

    public final Activity activity;
    public final Context context;
    private final ActivityResultRegistry activityResultRegistry;

    public ActivityHelper(final Activity activity, final ActivityResultRegistry activityResultRegistry) {
        this.activity = activity;
        this.context = activity;
        this.activityResultRegistry = activityResultRegistry;
    }

    public static Intent createIntent(final String action) {
        return new Intent(action);
    }

    /** Opens the url with an activity that handles the action. */
    public void openIntent(final String action, final String url) {
        openIntent(new Intent(action, Uri.parse(url)));
    }

    public void openIntent(final Intent intent) {
        startActivity(intent);
    }

    public void startActivity(final Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.warning(TAG, "No activity found for " + intent, true);
        }
    }

    /**
     * Starts the intent for a result that goes to the listener.
     *
     * @return false if no activity handles the intent
     */
    public boolean startActivityForResult(final Intent intent, final ActivityResultHandlers.ActivityResultListener listener) {
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activityResultRegistry.registerListener(listener);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return true;
    }

    public void runOnUiThread(final Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    /** Runs the runnable on the UI thread. */
    public void execute(final Runnable runnable) {
        activity.runOnUiThread(runnable);
    }
}
