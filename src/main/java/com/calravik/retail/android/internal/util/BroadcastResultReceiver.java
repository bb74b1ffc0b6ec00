/*
 * Sends a broadcast and blocks a background thread until a reply with the given action delivers a
 * parcelable list under the "value" extra, or until two seconds pass. awaitResult registers this
 * receiver, sends the request while holding the lock and waits on the condition. onReceive takes
 * the same lock, stores the list and signals. Every call to awaitResult registers the receiver
 * once and unregisters it once.
 */
package com.calravik.retail.android.internal.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class BroadcastResultReceiver extends BroadcastReceiver {

    private final Context context;
    private final String action;

    private final Lock lock = new ReentrantLock();
    private final Condition resultAvailable = lock.newCondition();
    /**
     * Volatile, so the read in awaitResult after the lock is released sees what onReceive stored.
     */
    private volatile List<Parcelable> result = null;
    private final Intent intent;

    /**
     * Creates a capture receiver for the given action. If any result is posted to that action an appropriate callback
     * is invoked.
     *
     * @param context the context used for registering the receiver
     * @param action  the action used for filtering the incoming broadcasts
     * @param intent  the broadcast that is used to trigger the response
     */
    public BroadcastResultReceiver(final Context context, final String action, final Intent intent) {
        this.context = context;
        this.action = action;
        this.intent = intent;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        lock.lock();
        try {
            // Set so that parcelables of this library's classes can be unmarshalled from the
            // extras.
            intent.setExtrasClassLoader(getClass().getClassLoader());
            result = intent.getParcelableArrayListExtra("value");
            resultAvailable.signalAll();
        } catch (final Exception exception) {
            Logger.logError(context, "CaptureReceiver", "Unhandled exception", exception);
        } finally {
            lock.unlock();
        }
    }

    public Object awaitResult() {
        // A receiver registered without a handler is called on the main thread, so waiting there
        // would block the very reply being awaited.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("Cannot call this method from the main thread. Use a background thread or an AsyncTask to prevent blocking the main thread.");
        }

        final IntentFilter filter = new IntentFilter(action);
        result = null;
        // Registered before sending so that a fast reply is not missed.
        context.registerReceiver(this, filter);

        lock.lock();
        // Because the lock is held across the send, onReceive cannot signal until await has
        // released the lock and begun waiting.
        try {
            context.sendBroadcast(intent);
            // The timeout outcome is ignored. After two seconds, or after an interrupt, whose status
            // is restored, the method returns whatever arrived, or an empty list if nothing did.
            resultAvailable.await(2, TimeUnit.SECONDS);
        } catch (final InterruptedException ignore) {
            Thread.currentThread().interrupt();
        } finally {
            lock.unlock();
        }
        context.unregisterReceiver(this);
        final List<Parcelable> received = result;
        return received == null ? Collections.emptyList() : received;
    }

}
