package com.amazon.payments.mobile;

/**
 * Start time of a request, in milliseconds, for its latency.
 */
public class TimeSpan {
    public long millis;
}
