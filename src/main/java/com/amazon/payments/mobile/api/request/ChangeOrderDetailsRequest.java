/*
 * Holds the request context and order reference id for a change-order call. Its static a()
 * supplies the type name that ChangeOrderDetailsListener returns from its own a().
 */
package com.amazon.payments.mobile.api.request;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

/**
 * Parameters of changeShippingAddress and changePaymentMethod; a = the request context.
 */
public class ChangeOrderDetailsRequest {
    public final RequestContext a;
    public final String amazonOrderReferenceId;

    public ChangeOrderDetailsRequest(final RequestContext requestContext,
            final String amazonOrderReferenceId) {
        this.a = requestContext;
        this.amazonOrderReferenceId = amazonOrderReferenceId;
    }

    /**
     * The request type.
     */
    public static String a() {
        // The fully qualified class name serves as the type string.
        return ChangeOrderDetailsRequest.class.getName();
    }
}
