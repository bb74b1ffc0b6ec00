/*
 * Holds what a processPayment call sends. The order reference id, total and access key are fixed
 * at construction. The signature, payment action and the optional seller, authorization and
 * provider groups are public fields set afterwards. ProcessPaymentCall reads all of these to build
 * its JSON body and leaves out any left null.
 */
package com.amazon.payments.mobile.api.request;

import android.os.Bundle;

import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.amazon.identity.auth.device.interactive.InteractiveRequest;
import com.amazon.payments.mobile.api.PWAException;
import com.amazon.payments.mobile.api.ProcessPaymentResponse;
import com.amazon.payments.mobile.api.listener.ProcessPaymentListener;

/**
 * Parameters of processPayment; its result goes to the registered {@link ProcessPaymentListener}.
 */
public class ProcessPaymentRequest
        extends InteractiveRequest<ProcessPaymentListener, ProcessPaymentResponse, Void, PWAException> {
    public final String amazonOrderReferenceId;
    public final Price orderTotal;
    public final String accessKey;
    /**
     * The constructor does not set this field or paymentAction. If unset, each is omitted from the
     * body because org.json drops keys with null values.
     */
    public String signature;
    public String paymentAction;
    public SellerOrderAttributes sellerOrderAttributes;
    public AuthorizeAttributes authorizeAttributes;
    public ProviderAttributes providerAttributes;

    public ProcessPaymentRequest(final RequestContext requestContext,
            final String amazonOrderReferenceId, final Price orderTotal, final String accessKey) {
        super(requestContext);
        this.amazonOrderReferenceId = amazonOrderReferenceId;
        this.orderTotal = orderTotal;
        this.accessKey = accessKey;
    }

    @Override
    public String a() {
        return ProcessPaymentRequest.class.getName();
    }

    /**
     * Ties this request type to ProcessPaymentListener, whose a() returns the same class name as
     * a() here.
     */
    @Override
    public Class<ProcessPaymentListener> b() {
        return ProcessPaymentListener.class;
    }

    @Override
    public Bundle c() {
        // Returns a new, empty Bundle on each call.
        return new Bundle();
    }
}
