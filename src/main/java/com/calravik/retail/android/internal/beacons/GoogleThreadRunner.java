/*
 * Delivers the outcome of a Play services call to a handler, either synchronously or by posting it
 * to the dispatcher. runAndLog builds on runAndDeliver with a handler that only logs unsuccessful
 * statuses.
 */
package com.calravik.retail.android.internal.beacons;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.calravik.retail.android.internal.ObserverRegistry;
import com.calravik.retail.android.internal.services2.Task;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Preconditions;

final class GoogleThreadRunner {
    final Context context;
    final ObserverRegistry dispatcher;
    /**
     * Chooses the delivery mode in runAndDeliver. True blocks the caller on await; false registers
     * a callback that posts the result.
     */
    private boolean connected = false;

    public GoogleThreadRunner(Context context, ObserverRegistry dispatcher) {
        Preconditions.requireNonNull(dispatcher);
        this.context = context;
        this.dispatcher = dispatcher;
    }

    public <T extends Result> void runAndDeliver(PendingResult<T> pendingResult, final ResultHandler<T> handler) {
        Preconditions.requireNonNull(handler);

        if (connected) {
            // Wait for the result and deliver it directly
            T result = pendingResult.await();
            handler.onResult(result);
        } else {
            // Deliver the result once it arrives
            pendingResult.setResultCallback(new ResultCallback<T>() {
                @Override
                public void onResult(final T result) {

                    // Callback may be on another thread, deliver through dispatcher.
                    dispatcher.addObserver(new Task() {
                        @Override
                        public void execute() {
                            handler.onResult(result);
                        }
                    });
                }
            });
        }
    }

    public <T extends Result> void runAndLog(PendingResult<T> pendingResult) {
        runAndDeliver(pendingResult, new ResultHandler<T>() {
            @Override
            public void onResult(T result) {
                Status status = result.getStatus();
                // Results with no status, or with a successful one, are not logged.
                if (status != null && !status.isSuccess()) {
                    Logger.logWarning(context, "GoogleThreadRunner", "Failed to perform Google Play Services operation: {} - {}", status.getStatusCode(), status.getStatusMessage());
                }
            }
        });
    }

    interface ResultHandler<T> {
        void onResult(T result);
    }
}
