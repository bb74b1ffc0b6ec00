package com.telbero.android.lib.util.timer;

import android.os.Handler;
import android.os.SystemClock;

public final class HandlerTimer {

    public final Handler handler;

    /**
     * Offset added to the uptime when calculating the current time
     */
    public long timeOffset = 0;

    /**
     * Set to true when the timer is running
     */
    public boolean running = true;

    /**
     * Current time in this engine timer
     * @return {@link android.os.SystemClock#uptimeMillis} + timeOffset
     */
    public long getCurrentTime() {
        return SystemClock.uptimeMillis() + timeOffset;
    }

    /** Stops the timer from execution */
    public void stop() {
        running = false;
        handler.removeCallbacksAndMessages(this);
    }

    /** Runs the runnable every intervalMillis, the first time after one interval, until {@link #stop()} */
    public void run(final long intervalMillis, final Runnable runnable) {
        timeOffset = intervalMillis;
        running = true;
        handler.postAtTime(new RepeatingTask(this, runnable), this, getCurrentTime());
    }

    public HandlerTimer(final Handler handler) {
        if (handler == null) {
            throw new IllegalArgumentException("Handler cannot be null");
        }
        this.handler = handler;
    }
}
