/*
 * Runs Task objects one at a time on a lazily started HandlerThread, opening the database once per
 * drain of the queue. addObserver appends to a lock-guarded queue and wakes the worker's Handler,
 * whose handleMessage takes tasks in FIFO order and calls execute outside the lock. addObserverAt
 * delays an addObserver through postDelayed and records the delayed runnable so notifyObserver can
 * cancel it.
 */
package com.calravik.retail.android.internal.services2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.calravik.retail.android.internal.ObserverRegistry;
import com.calravik.retail.android.internal.database.DatabaseHelper;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Preconditions;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Sequentially run database operations on a worker thread.
 */
public final class BasicDatabaseThreadRunner implements ObserverRegistry {

    final Context ctx;
    final DatabaseHelper databaseProvider;
    /**
     * FIFO of tasks waiting to run; every access holds lock.
     */
    final LinkedList<Task> queue = new LinkedList<Task>();
    final Object lock = new Object();
    /**
     * Maps a task to its delayed runnable; read and written only on the worker thread, through
     * posted runnables and handleMessage, so it takes no lock.
     */
    final HashMap<Task, Runnable> pending = new HashMap<Task, Runnable>();
    private HandlerThread thread;
    /**
     * Set on the worker thread once its looper is prepared; while it is null, wakes are skipped
     * and posts and delayed scheduling are only logged.
     */
    Handler handler;

    public BasicDatabaseThreadRunner(DatabaseHelper databaseProvider, Context ctx) {
        this.ctx = ctx;
        this.databaseProvider = databaseProvider;
    }

    private void wakeWorker() {
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void addObserver(Task o) {
        Preconditions.requireNonNull(o);
        synchronized (lock) {
            // The worker thread is created and started at most once, on the first add, under the
            // same lock as the queue.
            if (thread == null) {
                thread = new WorkerThread();
                thread.start();
            }
            queue.add(o);
        }
        wakeWorker();
    }

    @Override
    public void removeObserver(Task o) {
        Preconditions.requireNonNull(o);
        synchronized (lock) {
            queue.add(o);
        }
        wakeWorker();
    }


    @Override
    public void addObserverAt(final Task o, int at) {
        Preconditions.requireNonNull(o);

        final Handler h = handler;

        if (h != null) {
            final Runnable r = new Runnable() {
                @Override
                public void run() {
                    try {
                        addObserver(o);
                    } catch (Exception e) {
                        Logger.logError(ctx, "BasicDatabaseThreadRunner", "Failed to perform delayed operation", e);
                    }
                }
            };

            // Recording the runnable is posted before postDelayed, so it is queued ahead of the
            // delayed run and notifyObserver can find it.
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    pending.put(o, r);
                }
            });

            // When the delay elapses, r calls addObserver on the worker thread, which enqueues the
            // task and wakes the handler.
            h.postDelayed(r, at);
        } else {
            Logger.logDebug(ctx, "BasicDatabaseThreadRunner", "Failed to schedule work: %s", o);
        }
    }

    @Override
    public void notifyObserver(final Task o) {
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                // Cancels the delayed runnable only if it has not fired yet; once it has run, the
                // task is already queued and will still execute.
                Runnable r = pending.remove(o);
                if (r != null) {
                    handler.removeCallbacks(r);
                }
            }
        };

        postToHandler(task);
    }

    private void postToHandler(final Runnable o) {
        Preconditions.requireNonNull(o);

        final Handler h = handler;

        if (h != null) {
            h.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        o.run();
                    } catch (Exception e) {
                        Logger.logError(ctx, "BasicDatabaseThreadRunner", "Failed to perform operation", e);
                    }
                }
            });
        } else {
            Logger.logDebug(ctx, "BasicDatabaseThreadRunner", "Failed to run work");
        }
    }


    private final class WorkerThread extends HandlerThread {


        WorkerThread() {
            super("plot");
        }

        @Override
        @SuppressLint("HandlerLeak")
        protected void onLooperPrepared() {
            // Use Handlers to schedule actions on the
            // thread. This allows delaying its execution.
            handler = new Handler() {
                // Each wake message drains the whole queue, so several wakes sent close together
                // cost little beyond an empty check.
                @Override
                public void handleMessage(Message msg) {
                    // Returning here avoids opening the database when a wake finds nothing queued.
                    synchronized (lock) {
                        if (queue.isEmpty()) {
                            return;
                        }
                    }

                    try {

                        SQLiteDatabase db = databaseProvider.openDatabase();

                        // The connection is closed before any failure gets reported.
                        try {
                            // The lock is taken only for each removal, so tasks added while one is
                            // executing run in this same pass.
                            while (true) {
                                Task observer;
                                synchronized (lock) {
                                    if (queue.isEmpty()) {
                                        return;
                                    }

                                    observer = queue.removeFirst();
                                }
                                // Unused trace argument.
                                (new Object[1])[0] = observer.getClass().getName();
                                // Clearing the entry means a later notifyObserver for this task
                                // finds nothing to cancel.
                                pending.remove(observer);
                                observer.execute();
                            }
                        } finally {
                            if (db != null) {
                                try {
                                    db.close();
                                } catch (Exception e) {
                                    Logger.logError(ctx, "BasicDatabaseThreadRunner", "Failed to close DB connection", e);
                                }
                            }
                        }

                    } catch (Throwable e) {
                        // Any throw from a task ends this pass after the database is closed; tasks
                        // still queued wait for the next wake message.
                        Logger.logError(ctx, "BasicDatabaseThreadRunner", "Unhandled exception in onPostExecute", e);
                    }
                }
            };

            // This first wake drains tasks queued by addObserver before handler was set, whose own
            // wake was skipped.
            handler.sendEmptyMessage(0);
        }
    }

}
