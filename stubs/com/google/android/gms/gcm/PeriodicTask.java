/*
 * Stand-in for Play services' com.google.android.gms.gcm.PeriodicTask (not served): a task that
 * repeats every period seconds, within flex seconds.
 */
package com.google.android.gms.gcm;

public class PeriodicTask extends Task {
    private final long period;
    private final long flex;

    PeriodicTask(Builder builder) {
        super(builder);
        this.period = builder.period;
        this.flex = builder.flex;
    }

    public static final class Builder extends Task.Builder {
        long period;
        long flex;

        public Builder setPeriod(long seconds) {
            this.period = seconds;
            return this;
        }

        public Builder setFlex(long seconds) {
            this.flex = seconds;
            return this;
        }

        @Override
        public PeriodicTask build() {
            return new PeriodicTask(this);
        }
    }
}
