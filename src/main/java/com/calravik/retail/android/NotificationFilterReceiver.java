/*
 * IntentService-based notification filter. Each matching intent runs on the service's worker
 * thread: it takes the "NotificationFilter" lock handle, initializes Plot, passes the batch's
 * notifications to the subclass and sends only those it returns. Its static test map, lock and
 * random ids are separate from NotificationFilterBroadcastReceiver's, and it uses the same waiting
 * scheme.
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
 * A filter for notifications from the Plot Retail SDK.<br/>
 * A filter will asynchronously receive notifications delivered by the Plot Retail SDK.<br/>
 * This can be used for example to deliver Notifications or In-App Messages.
 *
 * @deprecated Please use a {@link NotificationFilterBroadcastReceiver} instead.
 */
@Deprecated
public abstract class NotificationFilterReceiver extends IntentService implements NotificationFilter {

    private static final Random random = new Random();
    //Synchronize access to this using testLock.
    private static final Map<String, List<FilterableNotification>> testedNotifications = new HashMap<>(0);
    private static final Object testLock = new Object();

    private Context context;

    /**
     * Initializes a {@link NotificationFilterReceiver}.
     */
    public NotificationFilterReceiver() {
        super("NotificationFilterReceiver");
        // The service itself is the context for locking, Plot and logging.
        this.context = this;
    }

    /**
     * This method is called with the incoming notifications, which can be modified (e.g. changing
     * the content or language, adding custom data or metadata), filtered or delayed.
     * @param notifications The notifications to be sent.
     * @return Notifications that the filter successfully handled, a subset of the notifications
     *         given as argument.
     */
    public abstract List<FilterableNotification> filterNotifications(List<FilterableNotification> notifications);

    @Override
    public final void onHandleIntent(Intent intent) {
        ResultListener lockHandle = null;
        try {
            if (!NotificationFilterUtil.isNotificationFilterIntent(intent)) {
                // Not a notification filter intent; ignored.
                (new Object[1])[0] = intent.getAction();
                // Intents that don't match exit before any lock is taken, leaving lockHandle null.
                return;
            }

            // Acquired by tag, not by an index from the intent; the work already runs on the
            // IntentService worker thread.
            lockHandle = LockFactory.getInstance(context).newLock("NotificationFilter");

            Plot.initialize(context);

            NotificationFilterUtil.Batch batch = NotificationFilterUtil.getBatch(intent, context);
            List<FilterableNotification> notifications = batch.getNotifications();
            List<FilterableNotification> filteredNotifications = filterNotifications(notifications);
            // Sends the filter's result, not the original list.
            batch.sendNotifications(filteredNotifications);
        } catch (Exception e) {
            Logger.logError(context, "NotificationFilterReceiver", "Unhandled exception in onHandleIntent", e);
        } finally {
            // Completes the handle after success or after a logged failure; skipped when no handle
            // was acquired.
            if (lockHandle != null) {
                lockHandle.release();
            }
        }
    }

    /**
     * Creates an Intent to test a {@link NotificationFilterReceiver}.
     *
     * @param notifications The Notifications to pass to the Filter.
     * @return A new Intent to start a {@link NotificationFilterReceiver}.
     */
    public static Intent createTestFilterIntent(List<FilterableNotification> notifications) {
        Intent intent = new Intent();
        // A fixed action, not qualified with the app context as in
        // NotificationFilterBroadcastReceiver.
        intent.setAction("com.calravik.retail.android.plot.FilterNotifications");

        // Copies element by element into the ArrayList that the parcelable extra requires.
        ArrayList<FilterableNotification> copy = new ArrayList<>(notifications.size());
        for (FilterableNotification n : notifications) {
            copy.add(n);
        }

        // A random id that getTestedNotificationsForIntent reads back from the same intent.
        intent.putExtra("testId", Integer.toString(random.nextInt(Integer.MAX_VALUE)));
        intent.putParcelableArrayListExtra("notifications", copy);

        return intent;
    }

    /**
     * Returns the notifications produced by the filter.
     * Should be called synchronously after sending the test intent (on the test thread).
     * This method waits up to three seconds for the Notifications and times out if they do not arrive.
     *
     * @param intent The intent sent to the NotificationFilterReceiver.
     * @return The notifications handled by the Handler.
     */
    public static List<FilterableNotification> getTestedNotificationsForIntent(Intent intent) {
        // Checks the map and waits up to one second with testLock released, at most three times,
        // then reads the map once more; returns null on timeout or interrupt.
        synchronized (testLock) {
            List<FilterableNotification> notifications = null;
            for (int i = 0; i < 3; i++) {
                notifications = testedNotifications.get(intent.getStringExtra("testId"));
                if (notifications != null) break;
                try {
                    testLock.wait(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            notifications = testedNotifications.get(intent.getStringExtra("testId"));
            return notifications;
        }
    }

    /**
     * Overwrites any list under the same id and wakes all waiting threads.
     */
    static void storeTestedNotifications(String id, List<FilterableNotification> tested) {
        synchronized (testLock) {
            testedNotifications.put(id, tested);
            testLock.notifyAll();
        }
    }

}
