/*
 * Takes a lock from LockFactory first, then queues one task on the SDK scheduler. That task offers
 * the intent to each handler whose event names contain the intent's action, and the lock is
 * released when the task ends.
 */
package com.calravik.retail.android;

import android.content.Context;
import android.content.Intent;

import com.calravik.retail.android.internal.IntentHandler;
import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.services2.Task;
import com.calravik.retail.android.internal.util.LockFactory;
import com.calravik.retail.android.internal.util.Logger;

/**
 * Routes each intent the SDK receives to the handlers whose event names hold its action. The
 * handlers run on the SDK's worker thread under a wake lock named by the tag.
 */
public final class BroadcastHandlerService {

    private BroadcastHandlerService() {
    }

    public static void dispatch(String tag, final Context context, final Intent intent) {
        final Plot.Sdk sdk = Plot.initialize(context);
        // The lock is taken on the calling thread, before queueing, so it is held while the task
        // waits for the scheduler. The finally block below is the only release.
        final ResultListener lock = LockFactory.getInstance(context).newLock(tag);
        sdk.scheduler.addObserver(new Task() {
            @Override
            public void execute() {
                try {
                    for (IntentHandler handler : sdk.handlers) {
                        // Handlers whose event names lack the action are skipped. If none match,
                        // the lock is still released.
                        if (handler.getEventNames().contains(intent.getAction())) {
                            try {
                                // Every matching handler gets the same lock, which is released
                                // once, after all of them return.
                                handler.handleIntent(intent, lock);
                            } catch (Exception e) {
                                // A failing handler is logged and the loop goes on to the rest.
                                Logger.logError(context, "BroadcastHandlerService", "Failed to handle " + intent.getAction(), e);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Catches failures outside a single handler call, such as in iterating the
                    // handler list or in getEventNames.
                    Logger.logError(context, "BroadcastHandlerService", "Failed to handle " + intent.getAction(), e);
                } finally {
                    lock.release();
                }
            }
        });
    }
}
