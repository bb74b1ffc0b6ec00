/*
 * Runs a wrapped task, then reposts itself on the timer's handler while the timer is running.
 */
package com.telbero.android.lib.util.timer;

public final class RepeatingTask implements Runnable {

    final HandlerTimer timer;
    final Runnable runnable;

    @Override
    public void run() {
        // The task runs before the running check, so stopping the timer inside it ends the
        // repetition.
        runnable.run();

        // re-schedule this runnable if we're still running
        if (timer.running) {
            final long updatedTime = timer.getCurrentTime();
            timer.handler.postAtTime(this, timer, updatedTime);
        }
    }

    public RepeatingTask(final HandlerTimer timer, final Runnable runnable) {
        this.timer = timer;
        this.runnable = runnable;
    }
}
