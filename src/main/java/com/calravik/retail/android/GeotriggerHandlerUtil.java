/*
 * Recognizes two geotrigger handler actions: the fixed legacy one, and one qualified for the
 * context through NotificationIntents. A Batch wraps one such intent and exposes its geotriggers.
 * markGeotriggersHandled either stores the handled subset for a waiting test when the intent has a
 * testId, or broadcasts the handled list and the full list to PlotBroadcastHandler.
 */
package com.calravik.retail.android;

import android.content.Context;
import android.content.Intent;

import com.calravik.retail.android.internal.util.NotificationIntents;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the geotriggers the SDK hands to a geotrigger handler, and tells the SDK (or, for a test
 * intent, the waiting test) which ones were handled.
 */
public final class GeotriggerHandlerUtil {
    static final String LEGACY_ACTION = "com.calravik.retail.android.plot.HandleGeotriggers";

    private GeotriggerHandlerUtil() {
    }

    public static boolean isGeotriggerHandlerBroadcastReceiverIntent(Context context, Intent intent) {
        // Calling equals on the constant side makes a null action give false instead of throwing.
        return NotificationIntents.qualifyName(context, "plot.HandleGeotriggers").equals(intent.getAction());
    }

    public static boolean isGeotriggerHandlerIntent(Intent intent) {
        // Likewise, a null action gives false here.
        return LEGACY_ACTION.equals(intent.getAction());
    }

    public static Batch getBatch(Intent intent, Context context) {
        return new Batch(intent, context);
    }

    /**
     * One batch of geotriggers handed to a handler.
     */
    public static final class Batch {
        private final Intent intent;
        private final Context context;
        private final ArrayList<Geotrigger> geotriggers;

        Batch(Intent intent, Context context) {
            this.intent = intent;
            this.context = context;
            ArrayList<Geotrigger> list = intent.getParcelableArrayListExtra("geotriggers");
            // A missing extra becomes an empty list, so getGeotriggers and the full list sent back
            // are never null.
            this.geotriggers = list == null ? new ArrayList<Geotrigger>() : list;
        }

        public List<Geotrigger> getGeotriggers() {
            // Returns the batch's own list rather than a copy, so changes to it also change the
            // geotriggersAll list sent later.
            return geotriggers;
        }

        /**
         * Records the given geotriggers as handled.
         *
         * @param handled The geotriggers the handler dealt with.
         */
        public void markGeotriggersHandled(List<Geotrigger> handled) {
            String testId = intent.getStringExtra("testId");
            // A testId marks a test intent: the result goes to the test store and no broadcast is
            // sent.
            if (testId != null) {
                // The legacy action routes to GeotriggerHandlerReceiver; any other action routes
                // to GeotriggerHandlerBroadcastReceiver.
                if (isGeotriggerHandlerIntent(intent)) {
                    GeotriggerHandlerReceiver.storeTestedGeotriggers(testId, handled);
                } else {
                    GeotriggerHandlerBroadcastReceiver.storeTestedGeotriggers(testId, handled);
                }
                return;
            }
            // An explicit intent naming PlotBroadcastHandler, so it is delivered to that receiver
            // class only.
            Intent answer = new Intent("com.calravik.internal.markGeotriggersHandled", null, context, PlotBroadcastHandler.class);
            // handled is copied into a new ArrayList because the extra needs an ArrayList. The
            // copy means handled must not be null.
            answer.putParcelableArrayListExtra("geotriggersHandled", new ArrayList<>(handled));
            answer.putParcelableArrayListExtra("geotriggersAll", geotriggers);
            context.sendBroadcast(answer);
        }
    }
}
