package com.telbero.android.lib.controller.logger.timing;

/**
 * Mutable holder for a timestamp.
 */
public final class TimeValue {

    public long timestamp;

    public TimeValue(long timestamp) {
        this.timestamp = timestamp;
    }
}
