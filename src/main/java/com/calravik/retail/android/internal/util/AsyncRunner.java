/*
 * Starts an AsyncTask so that, on API 11 and later, it runs on the shared thread pool instead of
 * the serial executor that plain execute uses there. This lets several tasks run at once.
 */
package com.calravik.retail.android.internal.util;

import android.os.AsyncTask;
import android.os.Build;

/**
 * Helper for running tasks in parallel on devices that support it.
 */
public final class AsyncRunner {

    /**
     * Execute a task in a thread pool if {@link android.os.Build.VERSION#SDK_INT} is
     * at least 11, otherwise use {@link AsyncTask#execute(Object...)}.
     *
     * @param <Params>   The type of the input.
     * @param <Progress> The type of the progress.
     * @param <Result>   The type of the result.
     * @param task The task to run.
     * @param input The input for the task.
     */
    public static <Params, Progress, Result> void executeCompat(final AsyncTask<Params, Progress, Result> task,
            final Params... input) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, input);
        } else {
            // Before API 11 executeOnExecutor does not exist, so execute is the only way to start
            // the task.
            task.execute(input);
        }
    }

}
