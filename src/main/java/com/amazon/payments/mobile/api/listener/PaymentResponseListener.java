package com.amazon.payments.mobile.api.listener;

/**
 * Receives the result of a payment call: a = success, b = error.
 */
public interface PaymentResponseListener<S, E> {
    void a(S response);

    void b(E error);
}
