/*
 * Base for the app's processPayment listener. Its a() returns the ProcessPaymentRequest class
 * name, the same string ProcessPaymentRequest.a() returns, and its c ignores cancellation.
 */
package com.amazon.payments.mobile.api.listener;

import com.amazon.identity.auth.device.interactive.InteractiveListener;
import com.amazon.payments.mobile.api.PWAException;
import com.amazon.payments.mobile.api.ProcessPaymentResponse;
import com.amazon.payments.mobile.api.request.ProcessPaymentRequest;

/**
 * Receives the result of processPayment.
 */
public abstract class ProcessPaymentListener
        implements InteractiveListener<ProcessPaymentResponse, Void, PWAException> {
    public abstract void a(PWAException error);

    @Override
    public String a() {
        return ProcessPaymentRequest.class.getName();
    }

    /**
     * The body is empty, so nothing happens on cancellation.
     */
    @Override
    public void c(final Void cancellation) {
    }
}
