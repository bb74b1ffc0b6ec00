/*
 * Records each outcome through the shared MetricsSink and then passes any error on to the caller's
 * listener or interactive request. reportResult carries latency, while the two error reports pass
 * null latency, so their records have an empty opsInfo.
 */
package com.amazon.payments.mobile;

import android.content.Context;

import com.amazon.identity.auth.device.interactive.InteractiveRequest;
import com.amazon.identity.auth.device.workflow.BaseWorkflowListener;
import com.amazon.payments.mobile.api.PWAException;
import com.amazon.payments.mobile.api.listener.PaymentResponseListener;
import com.amazon.payments.mobile.api.request.Region;

public final class MetricsReporter {
    @SuppressWarnings("unchecked")
    public static void reportResult(final PWAException error, final PaymentResponseListener<String, PWAException> listener, final Context context, final String eventAction, final Region region, final String referenceId, final Long latency) {
        recorder.record(eventAction, region, referenceId, error, context, latency);
        // On success nothing is sent to the listener here; ResponseProcessor and
        // OrderReferenceRequest notify it through their own calls.
        if (error != null) {
            listener.b(error);
        }
    }

    @SuppressWarnings("unchecked")
    public static void reportError(final Exception error, final BaseWorkflowListener listener, final Context context, final String eventAction, final Region region, final String referenceId) {
        recorder.record(eventAction, region, referenceId, error, context, null);
        if (error != null) {
            listener.b(error);
        }
    }

    @SuppressWarnings("unchecked")
    public static void reportInteractiveError(final Exception error, final InteractiveRequest interactiveRequest, final Context context, final String eventAction, final Region region, final String referenceId) {
        recorder.record(eventAction, region, referenceId, error, context, null);
        // Unlike the other two methods, the error is passed on even when null.
        interactiveRequest.b(error);
    }

    /**
     * Bound to the MetricsRecorder singleton when this class initializes.
     */
    private static MetricsSink recorder = MetricsRecorder.getInstance();
}
