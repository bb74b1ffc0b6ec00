/*
 * Stand-in for Play services' com.google.android.gms.gcm.OneoffTask (not served): a task that runs
 * once, between windowStart and windowEnd seconds from now.
 */
package com.google.android.gms.gcm;

public class OneoffTask extends Task {
    private final long windowStart;
    private final long windowEnd;

    OneoffTask(Builder builder) {
        super(builder);
        this.windowStart = builder.windowStart;
        this.windowEnd = builder.windowEnd;
    }

    public static final class Builder extends Task.Builder {
        long windowStart;
        long windowEnd;

        public Builder setExecutionWindow(long windowStartSeconds, long windowEndSeconds) {
            this.windowStart = windowStartSeconds;
            this.windowEnd = windowEndSeconds;
            return this;
        }

        @Override
        public OneoffTask build() {
            return new OneoffTask(this);
        }
    }
}
