/*
 * IntentService-based handler for geotriggers. Each matching intent runs on the service's worker
 * thread: it takes the "GeotriggerHandler" lock handle, initializes Plot, passes the batch's
 * geotriggers to the subclass and marks the returned ones handled. It keeps its own static test
 * map and testLock, separate from those of GeotriggerHandlerBroadcastReceiver, and uses the same
 * intent-tagging and waiting scheme.
 */
package com.calravik.retail.android;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.util.LockFactory;
import com.calravik.retail.android.internal.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A service to handle geotriggers delivered by the Plot Retail SDK.<br/>
 * A geotrigger handler will asynchronously receive geotriggers delivered by the Plot Retail SDK.<br/>
 * This can be used for example to deliver Notifications or In-App Messages.
 *
 * @deprecated Please use a {@link GeotriggerHandlerBroadcastReceiver} instead.
 */
@Deprecated
public abstract class GeotriggerHandlerReceiver extends IntentService implements GeotriggerHandler {

    private static final Random random = new Random();
    //Synchronize access to this using testLock.
    private static final Map<String, List<Geotrigger>> testedGeotriggers = new HashMap<>(0);
    private static final Object testLock = new Object();

    private Context context;

    /**
     * Initializes a {@link GeotriggerHandlerReceiver}.
     */
    public GeotriggerHandlerReceiver() {
        super("GeotriggerHandlerReceiver");
        // The service itself serves as the context for the lock manager, Plot and logging.
        this.context = this;
    }

    /**
     * Handle geotriggers pending delivery.
     * Depending on contents, geotriggers may be displayed to the user as In-App Message,
     * Notification or they might be starting points for arbitrary code.
     *
     * This is called by {@link GeotriggerHandlerReceiver#onHandleIntent} on the worker thread
     * of this service.
     *
     * @param geotriggers Geotriggers to handle.
     *
     * @return Geotriggers that the Handler successfully handled, a subset of the geotriggers given
     *         as argument.
     */
    public abstract List<Geotrigger> handleGeotriggers(List<Geotrigger> geotriggers);

    @Override
    public final void onHandleIntent(Intent intent) {
        ResultListener lockHandle = null;
        try {
            //Match geotriggers intent
            if (!GeotriggerHandlerUtil.isGeotriggerHandlerIntent(intent)) {
                // Not a geotrigger handler intent; ignored.
                (new Object[1])[0] = intent.getAction();
                // Returning here skips the lock entirely; lockHandle stays null, so the finally
                // block does nothing.
                return;
            }

            // Acquired by tag rather than by an index from the intent. onHandleIntent already runs
            // on the IntentService worker thread, so no new thread is needed.
            lockHandle = LockFactory.getInstance(context).newLock("GeotriggerHandler");

            Plot.initialize(context);

            GeotriggerHandlerUtil.Batch batch = GeotriggerHandlerUtil.getBatch(intent, context);
            List<Geotrigger> geotriggers = batch.getGeotriggers();
            // Only the geotriggers the subclass returns are marked handled.
            List<Geotrigger> handledGeotriggers = handleGeotriggers(geotriggers);
            batch.markGeotriggersHandled(handledGeotriggers);
        } catch (Exception e) {
            Logger.logError(context, "GeotriggerHandlerReceiver", "Unhandled exception in onHandleIntent", e);
        } finally {
            // Completes the handle whether the handling succeeded or threw and was logged.
            if (lockHandle != null) {
                lockHandle.release();
            }
        }
    }

    /**
     * Creates an Intent to test a GeotriggerHandler.
     *
     * @param geotriggers The Geotriggers to pass to the GeotriggerHandler.
     * @return A new Intent to start a {@link GeotriggerHandlerReceiver}.
     */
    public static Intent createTestHandlerIntent(List<Geotrigger> geotriggers) {
        // A fixed action string, unlike the context-qualified action used by
        // GeotriggerHandlerBroadcastReceiver.
        Intent intent = new Intent("com.calravik.retail.android.plot.HandleGeotriggers");

        ArrayList<Geotrigger> geotriggerArrayList = new ArrayList<>(geotriggers.size());
        for (Geotrigger g : geotriggers) {
            geotriggerArrayList.add(g);
        }

        // A random decimal testId, matched later by getTestedGeotriggersForIntent.
        intent.putExtra("testId", Integer.toString(random.nextInt(Integer.MAX_VALUE)));
        intent.putParcelableArrayListExtra("geotriggers", geotriggerArrayList);

        return intent;
    }

    /**
     * Returns the Geotriggers handled by the Handler.
     * Should be called synchronously after sending the test intent (on the test thread).
     * This method waits up to three seconds for the Geotriggers and times out if they do not arrive.
     *
     * @param intent The intent sent to the GeotriggerHandlerReceiver.
     * @return The Geotriggers handled by the Handler.
     */
    public static List<Geotrigger> getTestedGeotriggersForIntent(Intent intent) {
        // Checks the map and waits up to one second with testLock released, at most three times,
        // then reads the map once more; returns null on timeout or interrupt.
        synchronized (testLock) {
            List<Geotrigger> geotriggers = null;
            for (int i = 0; i < 3; i++) {
                geotriggers = testedGeotriggers.get(intent.getStringExtra("testId"));
                if (geotriggers != null) break;
                try {
                    testLock.wait(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            geotriggers = testedGeotriggers.get(intent.getStringExtra("testId"));
            return geotriggers;
        }
    }

    /**
     * Replaces any earlier list for the same id and wakes all waiters.
     */
    static void storeTestedGeotriggers(String id, List<Geotrigger> tested) {
        synchronized (testLock) {
            testedGeotriggers.put(id, tested);
            testLock.notifyAll();
        }
    }

}
