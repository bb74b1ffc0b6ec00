/*
 * Base receiver through which the app processes geotriggers that the SDK broadcasts. onReceive
 * checks the intent, takes the lock handle named by the lockIndex extra and starts a worker
 * thread. GeotriggerTask then initializes Plot, loads the batch, passes its geotriggers to the
 * subclass's handleGeotriggers and marks the returned ones handled, completing the lock handle in
 * every case. For tests, createTestHandlerIntent tags an intent with a random testId.
 * getTestedGeotriggersForIntent then blocks until storeTestedGeotriggers publishes a list under
 * that id in a static map guarded by testLock.
 */
package com.calravik.retail.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.util.LockFactory;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.NotificationIntents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A receiver for geotriggers delivered by the Plot SDK.<br/>
 * A geotrigger handler will asynchronously receive geotriggers delivered by the Plot SDK.<br/>
 * This can be used for example to deliver Notifications or In-App Messages.
 */
public abstract class GeotriggerHandlerBroadcastReceiver extends BroadcastReceiver {

    /**
     * The same string that GeotriggerHandlerReceiver passes to LockFactory as its lock tag.
     */
    public static final String LOCK_TAG = "GeotriggerHandler";

    /**
     * Shared by all instances and used only to make test ids.
     */
    private static final Random random = new Random();
    //Synchronize access to this using testLock.
    private static final Map<String, List<Geotrigger>> testedGeotriggers = new HashMap<>(0);
    private static final Object testLock = new Object();

    private Context context = null;

    /**
     * Handles the geotriggers delivered by the SDK.
     * @param geotriggers The list of Geotriggers
     * @return The list of Geotrigger that were processed
     */
    public abstract List<Geotrigger> handleGeotriggers(List<Geotrigger> geotriggers);

    @Override
    public final void onReceive(final Context context, Intent intent) {
        try {
            this.context = context.getApplicationContext();

            // Match geotriggers intent
            if (!GeotriggerHandlerUtil.isGeotriggerHandlerBroadcastReceiverIntent(context, intent)) {
                // Not a geotrigger handler intent; ignored.
                (new Object[1])[0] = intent.getAction();
                // Intents that don't match return before any lock is taken or thread started.
                return;
            }

            this.context = context.getApplicationContext();

            // Defaults to -1 when the extra is missing; any negative index means no lock handle
            // is taken, but the geotriggers are still processed.
            int lockIndex = intent.getIntExtra("lockIndex", -1);

            ResultListener lockHandle = null;
            if (lockIndex >= 0) {
                // Taken on the main thread before the worker starts, so the handle is held for the
                // whole time the task runs; the task completes it.
                lockHandle = LockFactory.getInstance(context).getLock(lockIndex);
            }
            // A new plain thread is started for each broadcast; onReceive returns at once and
            // keeps no reference to it.
            Thread task = new Thread(new GeotriggerTask(this.context, lockHandle, intent));
            task.start();
        } catch (Exception e) {
            Logger.logError(context, "GeotriggerHandlerReceiver", "Unhandled exception in onReceive", e);
        }
    }

    /**
     * A task which performs the actual handling of geotriggers delivered by Plot.
     * This is called in a new thread by <nobr>{@link GeotriggerHandlerBroadcastReceiver#onReceive}</nobr>
     * to do the actual processing of geotriggers on a thread safe from Android's "Application Not Responding"
     * (ANR) error dialogs.
     */
    final class GeotriggerTask implements Runnable {
        /**
         * Holds the application context from onReceive. The task is an inner class so that run can
         * reach the enclosing receiver's handleGeotriggers.
         */
        private Context context = null;
        private ResultListener lockHandle;
        private Intent intent;

        /**
         * Instantiate a new {@link GeotriggerTask} to process a collection of geotriggers handed to
         * {@link GeotriggerHandlerBroadcastReceiver}.
         * @param context The context in which {@link GeotriggerHandlerBroadcastReceiver} was created.
         * @param lockHandle A handle to the acquired lock.
         * @param intent The intent passed to {@link GeotriggerHandlerBroadcastReceiver}.
         */
        public GeotriggerTask(Context context, ResultListener lockHandle, Intent intent) {
            this.context = context;
            this.lockHandle = lockHandle;
            this.intent = intent;
        }

        @Override
        public final void run() {
            try {
                try {
                    // Plot is initialized on the worker thread before the batch is read.
                    Plot.initialize(this.context);

                    GeotriggerHandlerUtil.Batch batch = GeotriggerHandlerUtil.getBatch(intent, context);
                    List<Geotrigger> geotriggers = batch.getGeotriggers();
                    // The subclass returns the geotriggers it handled, and only those are passed
                    // to markGeotriggersHandled.
                    List<Geotrigger> handledGeotriggers = GeotriggerHandlerBroadcastReceiver.this.handleGeotriggers(geotriggers);
                    batch.markGeotriggersHandled(handledGeotriggers);
                } finally {
                    // Runs even when initialization, the batch or the handler throws, so the
                    // handle acquired in onReceive is completed exactly once per task.
                    if (this.lockHandle != null) {
                        this.lockHandle.release();
                    }
                }
            } catch (Exception e) {
                // Failures are logged on the worker thread instead of escaping it as an uncaught
                // exception.
                Logger.logError(context, "GeotriggerHandlerReceiver", "Unhandled exception in GeotriggerHandler", e);
            }
        }
    }

    /**
     * Creates an Intent to test a GeotriggerHandler.
     *
     * @param context      A context.
     * @param geotriggers The Geotriggers to pass to the GeotriggerHandler.
     * @return A new Intent to start a {@link GeotriggerHandlerBroadcastReceiver}.
     */
    public static Intent createTestHandlerIntent(Context context, List<Geotrigger> geotriggers) {
        String action = NotificationIntents.qualifyName(context, "plot.HandleGeotriggers");
        Intent intent = new Intent(action);

        // Copied into an ArrayList because putParcelableArrayListExtra takes one; later changes to
        // the caller's list don't change the intent.
        ArrayList<Geotrigger> geotriggerArrayList = new ArrayList<>(geotriggers.size());
        for (Geotrigger g : geotriggers) {
            geotriggerArrayList.add(g);
        }

        // testId is the decimal string of a random int from 0 to Integer.MAX_VALUE - 1, for
        // example "48213". getTestedGeotriggersForIntent reads it back from the same intent to
        // find the result.
        intent.putExtra("testId", Integer.toString(random.nextInt(Integer.MAX_VALUE)));
        intent.putParcelableArrayListExtra("geotriggers", geotriggerArrayList);

        return intent;
    }

    /**
     * Returns the Geotriggers handled by the Handler.
     * Should be called synchronously after sending the test intent (on the test thread).
     * This method waits up to three seconds for the Geotriggers and times out if they do not arrive.
     *
     * @param intent The intent sent to the <nobr>{@link GeotriggerHandlerBroadcastReceiver}</nobr>.
     * @return The Geotriggers handled by the Handler.
     */
    public static List<Geotrigger> getTestedGeotriggersForIntent(Intent intent) {
        // Each wait(1000) releases testLock so storeTestedGeotriggers can insert and notify. A
        // result already present ends the loop; otherwise up to three one-second waits pass before
        // the map is read once more, which gives null on timeout.
        synchronized (testLock) {
            List<Geotrigger> geotriggers = null;
            for (int i = 0; i < 3; i++) {
                geotriggers = testedGeotriggers.get(intent.getStringExtra("testId"));
                if (geotriggers != null) break;
                try {
                    testLock.wait(1000);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait and returns null.
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            geotriggers = testedGeotriggers.get(intent.getStringExtra("testId"));
            return geotriggers;
        }
    }

    /**
     * Entries are never removed, and putting an id that is already present replaces its earlier
     * list. notifyAll wakes every waiting test thread, and each one checks its own id.
     */
    static void storeTestedGeotriggers(String id, List<Geotrigger> tested) {
        synchronized (testLock) {
            testedGeotriggers.put(id, tested);
            testLock.notifyAll();
        }
    }

}
