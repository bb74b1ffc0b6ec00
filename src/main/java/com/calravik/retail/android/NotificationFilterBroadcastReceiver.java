/*
 * Base receiver through which the app changes or drops notifications before the SDK sends them.
 * onReceive takes the lock handle named by the lockIndex extra and starts a NotificationFilterTask
 * thread. The task checks the intent, initializes Plot, passes the batch's notifications to
 * filterNotifications and sends only what is returned, completing the handle in every case. Tests
 * tag an intent with a random testId and block in getTestedNotificationsForIntent until
 * storeTestedNotifications publishes a list under that id in a static map guarded by testLock.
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
 * A filter for notifications from the Plot Retail SDK.<br/>
 * A filter will asynchronously receive notifications delivered by the Plot Retail SDK.<br/>
 * This can be used for example to deliver Notifications or In-App Messages.
 */
public abstract class NotificationFilterBroadcastReceiver extends BroadcastReceiver {
    /**
     * The same string that NotificationFilterReceiver uses as its lock tag.
     */
    public static final String LOCK_TAG = "NotificationFilter";

    private static final Random random = new Random();
    //Synchronize access to this using testLock.
    private static final Map<String, List<FilterableNotification>> testedNotifications = new HashMap<>(0);
    private static final Object testLock = new Object();

    /**
     * Protected, so subclasses can reach the application context set in onReceive.
     */
    protected Context context = null;

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            this.context = context.getApplicationContext();

            // Defaults to -1 when missing; a negative value means no lock, but the task still runs.
            int lockIndex = intent.getIntExtra("lockIndex", -1);
            ResultListener lockHandle = null;
            if (lockIndex >= 0) {
                // Unlike the geotrigger receiver, this one takes the lock before the intent is
                // checked; the check runs on the worker thread.
                lockHandle = LockFactory.getInstance(context).getLock(lockIndex);
            }
            Thread task = new Thread(new NotificationFilterTask(this.context, lockHandle, intent));
            // onReceive returns right away, and the thread is not tracked.
            task.start();
        } catch (Exception e) {
            Logger.logError(context, "NotificationFilterReceiver", "Unhandled exception in onReceive", e);
        }
    }

    /**
     * A task which performs the actual handling of notifications delivered by Plot.
     * This is called in a new thread by <nobr>{@link NotificationFilterBroadcastReceiver#onReceive}</nobr>
     * to do the actual processing of notifications on a thread safe from Android's "Application Not Responding"
     * (ANR) error dialogs.
     */
    private final class NotificationFilterTask implements Runnable {
        /**
         * The task is an inner, non-static class so that run can call the enclosing receiver's
         * filterNotifications.
         */
        private Context context = null;
        private ResultListener lockHandle;
        private Intent intent;

        /**
         * Instantiate a new {@link NotificationFilterTask} to process a collection of notifications
         * handed to {@link NotificationFilterBroadcastReceiver}.
         * @param context The context in which {@link NotificationFilterBroadcastReceiver} was created.
         * @param lockHandle A handle to the acquired lock.
         * @param intent The intent passed to {@link NotificationFilterBroadcastReceiver}.
         */
        public NotificationFilterTask(Context context, ResultListener lockHandle, Intent intent) {
            this.context = context;
            this.lockHandle = lockHandle;
            this.intent = intent;
        }

        @Override
        public final void run() {
            try {
                try {
                    //Match notification filter intent
                    if (!NotificationFilterUtil.isNotificationFilterBroadcastReceiverIntent(context, intent)) {
                        // Not a notification filter intent; ignored.
                        (new Object[1])[0] = intent.getAction();
                        // This return still runs the finally block below, so an intent that
                        // doesn't match still completes the handle taken in onReceive.
                        return;
                    }
                    Plot.initialize(this.context);
                    NotificationFilterUtil.Batch batch = NotificationFilterUtil.getBatch(intent, context);
                    List<FilterableNotification> notifications = batch.getNotifications();
                    List<FilterableNotification> filteredNotifications = NotificationFilterBroadcastReceiver.this.filterNotifications(notifications);
                    // Only the notifications the filter returns are handed to the batch for
                    // sending.
                    batch.sendNotifications(filteredNotifications);
                } finally {
                    // Completes the handle once per task, whether the filter succeeded or threw.
                    if (lockHandle != null) {
                        lockHandle.release();
                    }
                }
            } catch (Exception e) {
                // Logged so the failure does not escape the worker thread.
                Logger.logError(context, "NotificationFilterReceiver", "Unhandled exception in NotificationFilter", e);
            }
        }
    }

    /**
     * This method is called with the incoming notifications, which can be modified (e.g. changing
     * the content or language, adding custom data or metadata), filtered or delayed.
     * @param notifications The notifications to be sent.
     * @return Notifications that the filter successfully handled, a subset of the notifications
     *         given as argument.
     */
    public abstract List<FilterableNotification> filterNotifications(List<FilterableNotification> notifications);

    /**
     * Creates an Intent to test a {@link NotificationFilterBroadcastReceiver}.
     *
     * @param context       A context.
     * @param notifications The Notifications to pass to the Filter.
     * @return A new Intent to start a {@link NotificationFilterBroadcastReceiver}.
     */
    public static Intent createTestFilterIntent(Context context, List<FilterableNotification> notifications) {
        String action = NotificationIntents.qualifyName(context, "plot.FilterNotifications");
        Intent intent = new Intent(action);

        // Copied into an ArrayList because putParcelableArrayListExtra needs one; the intent no
        // longer follows changes to the caller's list.
        ArrayList<FilterableNotification> copy = new ArrayList<>(notifications);

        // A random decimal id from 0 to Integer.MAX_VALUE - 1. The same intent is later passed to
        // getTestedNotificationsForIntent to find the result.
        intent.putExtra("testId", Integer.toString(random.nextInt(Integer.MAX_VALUE)));
        intent.putParcelableArrayListExtra("notifications", copy);

        return intent;
    }

    /**
     * Returns the notifications produced by the filter.
     * Should be called synchronously after sending the test intent (on the test thread).
     * This method waits up to three seconds for the Notifications and times out if they do not arrive.
     *
     * @param intent The intent sent to the {@link NotificationFilterBroadcastReceiver}.
     * @return The notifications handled by the Handler.
     */
    public static List<FilterableNotification> getTestedNotificationsForIntent(Intent intent) {
        // Each wait(1000) releases testLock so storeTestedNotifications can insert and notify. The
        // map is checked before each of up to three one-second waits and once after them, so the
        // call returns within about three seconds, with null on timeout or interrupt.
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
     * Map entries are never removed, and a repeated id overwrites the earlier list. notifyAll
     * wakes all waiters, and each re-checks its own id.
     */
    static void storeTestedNotifications(String id, List<FilterableNotification> tested) {
        synchronized (testLock) {
            testedNotifications.put(id, tested);
            testLock.notifyAll();
        }
    }

}
