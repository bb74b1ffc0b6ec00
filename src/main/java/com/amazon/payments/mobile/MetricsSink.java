/*
 * Receives one metrics event per call; MetricsRecorder implements it and MetricsReporter sends
 * every report through it.
 */
package com.amazon.payments.mobile;

import android.content.Context;

import com.amazon.payments.mobile.api.request.Region;

public interface MetricsSink {
    void record(final String eventAction, final Region region, final String referenceId, final Exception exception, final Context context, final Long timeTakenInMillis);
}
