/*
 * Requested upload settings: entry count, interval in seconds and match tags. UploadTrigger raises
 * the count and interval to its minimums and treats null tags as none.
 */
package com.telbero.android.lib.controller.logger.upload;

import java.util.Arrays;

public final class UploadConfig {

    final int logCount;

    final int timeIntervalSeconds;

    final String[] tags;

    public UploadConfig(int logCount, int timeIntervalSeconds, String[] tags) {
        this.logCount = logCount;
        this.timeIntervalSeconds = timeIntervalSeconds;
        this.tags = tags;
    }

    @Override
    public final String toString() {
        return super.toString() + " with log count " + logCount
                + ", time interval " + timeIntervalSeconds
                + " and tags " + Arrays.toString(tags);
    }
}
