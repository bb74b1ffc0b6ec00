package com.amazon.payments.mobile.api.listener;

import com.amazon.identity.auth.device.workflow.BaseWorkflowListener;
import com.amazon.payments.mobile.api.ChangeOrderDetailsResponse;
import com.amazon.payments.mobile.api.PWAException;
import com.amazon.payments.mobile.api.request.ChangeOrderDetailsRequest;

/**
 * Receives the result of changeShippingAddress and changePaymentMethod; a page left without an
 * answer comes as the error UserCancelled.
 */
public abstract class ChangeOrderDetailsListener
        extends BaseWorkflowListener<ChangeOrderDetailsResponse, Void, PWAException> {
    public abstract void a(PWAException error);

    @Override
    public String a() {
        return ChangeOrderDetailsRequest.a();
    }

    @Override
    protected PWAException cancelled(final Void cancellation) {
        return new PWAException("UserCancelled", "The page was left without an answer");
    }
}
