/*
 * Hands out ResultListener handles, each holding a partial wake lock named after a sequential id.
 * Tracked locks are stored in the locks map for getLock, and a main-thread handler force-releases
 * them after 80 seconds if holds remain. Untracked locks are not stored and are released 100 ms
 * after creation. A lock starts with one hold: acquire adds a hold, and release removes one and
 * releases the wake lock when the count reaches zero. Both throw once the count is zero.
 */
package com.calravik.retail.android.internal.util;

import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.calravik.retail.android.internal.ResultListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Factory for creating lock objects. Contains logic for releasing
 * wake locks after a set timeframe.
 */
public final class LockFactory implements Clock {
    /**
     * After this many milliseconds a tracked lock that still has holds is logged and released.
     */
    private final int timeoutMillis = 80000;

    @SuppressWarnings("checkstyle:VisibilityModifier")
    Map<Integer, TrackedLock> locks = Collections.synchronizedMap(new HashMap<Integer, TrackedLock>());
    /**
     * Only changed inside nextId under the factory's monitor; ids increase by one per lock.
     */
    private int nextLockId = 0;
    @SuppressWarnings("checkstyle:VisibilityModifier")
    final Context context;
    @SuppressWarnings("checkstyle:VisibilityModifier")
    final Handler handler;
    @SuppressWarnings("checkstyle:VisibilityModifier")
    final boolean debug;

    private final PowerManager powerManager;

    private static LockFactory instance;

    /**
     * The one factory of the process, so a lock id handed to a receiver finds its lock again.
     *
     * @param context Any context of the app.
     * @return The shared LockFactory.
     */
    public static synchronized LockFactory getInstance(final Context context) {
        if (instance == null) {
            instance = new LockFactory(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Create a LockFactory.
     *
     * @param context The caller's Context - will be used to fetch PowerManager.
     */
    public LockFactory(final Context context) {
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.context = context;
        this.debug = false;
        // Main-looper handler, so every timeout callback runs on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public ResultListener newLock(final String tag) {
        final int lockId = nextId();
        final PowerManager.WakeLock wakeLock = newWakeLock(lockId);
        // The byte argument only selects the tracked constructor; its value is not used.
        final TrackedLock lock = new TrackedLock(wakeLock, tag, lockId, (byte) 0);

        locks.put(lockId, lock);

        return lock;
    }

    @Override
    public ResultListener newUntrackedLock(final String tag) {
        final int lockId = nextId();
        final PowerManager.WakeLock wakeLock = newWakeLock(lockId);

        // Not put into the map, so getLock never returns it.
        return new TrackedLock(wakeLock, tag, lockId);
    }

    @Override
    public ResultListener getLock(final int id) {
        // Returns null for an untracked id, or once the timeout has removed the tracked lock.
        return locks.get(id);
    }

    private PowerManager.WakeLock newWakeLock(final int lockId) {
        return powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Plot-" + lockId);
    }

    private int nextId() {
        // The increment runs under the monitor so concurrent callers get distinct ids: the first
        // call returns 0 and the next returns 1.
        synchronized (this) {
            this.nextLockId++;
            return this.nextLockId - 1;
        }
    }

    /**
     * Lock objects with using an externally-passed locking mechanism (and associated ID).
     */
    final class TrackedLock implements ResultListener {
        @SuppressWarnings("checkstyle:VisibilityModifier")
        final String tag;
        @SuppressWarnings("checkstyle:VisibilityModifier")
        final int id;

        /**
         * Counts outstanding holds and is changed only under countLock; zero means the lock is
         * closed.
         */
        @SuppressWarnings("checkstyle:VisibilityModifier")
        int holdCount = 1; // Starts out with one hold
        private final Object countLock = new Object();
        private final PowerManager.WakeLock wakeLock;

        @SuppressWarnings("checkstyle:VisibilityModifier")
        StackTraceElement[] acquireStack = null;
        /**
         * Set once a release has failed; after that, releaseWakeLock does nothing.
         */
        boolean timedOut = false;

        // Construct an untracked lock
        TrackedLock(final PowerManager.WakeLock wakeLock, final String tag, final int id) {
            this.wakeLock = wakeLock;
            this.tag = tag;
            this.id = id;

            // Released after 100 ms
            acquireWithTimeout(wakeLock, 100, new Runnable() {
                @Override
                public void run() {
                    releaseWakeLock();
                }
            });
        }

        private void acquireWithTimeout(final PowerManager.WakeLock wakeLock, final long delay, final Runnable runnable) {
            if (debug) {
                // The stack is captured only when debug is set, so that the timeout warning can
                // show where the lock was acquired.
                acquireStack = Thread.currentThread().getStackTrace();
            }
            wakeLock.acquire();
            // The release is timed from acquisition, not from the last change in holds.
            handler.postDelayed(runnable, delay);
        }

        // Construct a tracked lock (WakeLock)
        TrackedLock(final PowerManager.WakeLock wakeLock, final String tag, final int id, final byte discriminator) {
            this.wakeLock = wakeLock;
            this.tag = tag;
            this.id = id;

            // Release our hold if we time out
            acquireWithTimeout(wakeLock, timeoutMillis, new Runnable() {
                @Override
                public void run() {

                    // Runs on the handler, so exceptions are caught and logged here
                    try {
                        // Only locks that still have holds after 80 seconds are reported; a lock
                        // already brought to zero is just removed from the map.
                        if (holdCount > 0) {
                            // Only do this if we haven't yet released it
                            Logger.logWarning(getOuter().context, "BroadcastLockFactory", "Lock not released on time: %s", tag);
                            if (acquireStack != null) {
                                final StringBuilder builder = new StringBuilder();
                                for (final StackTraceElement eachStack : acquireStack) {
                                    builder.append(eachStack.toString());
                                    builder.append("\n");
                                }
                                final String stackTrace = builder.toString();

                                Logger.logDebug(getOuter().context, "BroadcastLockFactory", "Trace:\n%s", stackTrace);
                            }

                            if (!Debug.isDebuggerConnected()) {
                                // Release the lock unless a debugger is attached
                                releaseWakeLock();
                            }
                        }

                        // Removed even when a debugger kept the wake lock held, so getLock stops
                        // returning it either way.
                        getOuter().locks.remove(id);
                    } catch (final Exception exception) {
                        Logger.logError(getOuter().context, "BroadcastLockFactory", "Failed to release lock after timeout", exception);
                        timedOut = true;
                    }
                }
            });
        }

        @Override
        public void acquire() {
            synchronized (countLock) {
                // Reopening is refused because the wake lock may already have been released at
                // zero.
                if (holdCount == 0) {
                    throw new IllegalStateException("Lock already closed");
                }
                holdCount++;
            }
        }

        @Override
        public void release() {
            boolean release = false;

            synchronized (countLock) {
                if (holdCount == 0) {
                    throw new IllegalStateException("Lock already closed");
                }
                holdCount--;

                // The release runs after leaving countLock, so the wake-lock call is never made
                // while holding it.
                if (holdCount == 0) {
                    release = true;
                }
            }

            if (release) {
                releaseWakeLock();
            }
        }

        @Override
        public int getId() {
            return id;
        }

        void releaseWakeLock() {
            if (!timedOut) {
                try {
                    acquireStack = null;

                    // Both the timeout callback and release can call this, so the isHeld check
                    // avoids releasing twice.
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                } catch (final RuntimeException ex) {
                    // Fail-safe for errors while releasing the lock
                    Logger.logError(context, "BroadcastLockFactory", "Failed to release lock", ex);

                    timedOut = true;
                }
            }
        }

        LockFactory getOuter() {
            return LockFactory.this;
        }
    }

}
