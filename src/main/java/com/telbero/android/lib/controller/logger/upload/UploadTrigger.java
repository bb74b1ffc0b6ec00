/*
 * Decides when logs are uploaded: after a log count, on a repeating timer, or, through
 * SGLoggingService, on a tag match. onTrigger calls the listener first, then resets the count and
 * restarts the timer, so each interval runs from the last upload. listener must be set before
 * anything fires.
 */
package com.telbero.android.lib.controller.logger.upload;

import com.telbero.android.lib.util.timer.HandlerTimer;

import java.util.Arrays;
import java.util.Objects;

public class UploadTrigger {

    private static final String tag = UploadTrigger.class.getSimpleName();

    private final UploadConfig uploadConfig;

    private long timeIntervalMillis;

    public int countThreshold;

    public final HandlerTimer scheduler;

    public int triggerCount;

    public String[] tags;

    public boolean triggered;

    public UploadListener listener;

    public UploadTrigger(UploadConfig uploadConfig, HandlerTimer scheduler) {
        Objects.requireNonNull(uploadConfig);
        Objects.requireNonNull(scheduler);

        this.uploadConfig = uploadConfig;
        this.scheduler = scheduler;

        initialize();
    }

    private void initialize() {
        // Sets minimums of 500 entries and 30,000 ms. For example, 10 seconds gives 10,000 ms,
        // which is raised to 30,000, while 120 seconds stays 120,000. The multiplication is done
        // as int, so values above 2,147,483 seconds overflow.
        countThreshold = Math.max(500, uploadConfig.logCount);
        timeIntervalMillis = Math.max(30_000, uploadConfig.timeIntervalSeconds * 1_000);
        tags = uploadConfig.tags == null ? new String[0] : uploadConfig.tags;
    }

    public final void scheduleUpload() {
        scheduler.run(timeIntervalMillis, new Runnable() {
            @Override
            public final void run() {
                onTrigger(null);
            }
        });
    }

    public final void onTrigger(String triggerOrigin) {
        listener.onUploadTriggered(triggerOrigin);
        triggerCount = 0;
        triggered = true;
        scheduler.stop();
        scheduleUpload();
    }

    @Override
    public String toString() {
        return super.toString() + " with time interval: " + timeIntervalMillis
                + ", count interval: " + countThreshold + " and tags: " + Arrays.toString(tags);
    }
}
