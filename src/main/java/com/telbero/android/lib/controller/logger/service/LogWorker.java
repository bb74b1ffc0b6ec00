/*
 * Pairs the log buffer with one background HandlerThread that starts lazily. ensureStarted must
 * run before handler is used, because handler stays null until then. The lock ensures concurrent
 * callers start the thread only once.
 */
package com.telbero.android.lib.controller.logger.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

class LogWorker {

    private static final String tag = LogWorker.class.getSimpleName();

    private final Object lock = new Object();

    final LogBufferWriter buffer;

    final HandlerThread thread;

    Handler handler;

    LogWorker(LogBufferWriter logBufferWriter) {
        buffer = logBufferWriter;
        thread = new HandlerThread(tag, 1);
    }

    final void ensureStarted() {
        synchronized (lock) {
            if (!thread.isAlive()) {
                thread.start();
                final Looper looper = thread.getLooper();
                handler = new Handler(looper);
            }
        }
    }
}
