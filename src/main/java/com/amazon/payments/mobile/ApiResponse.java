package com.amazon.payments.mobile;

/**
 * Base of the responses handed to the listeners: the order reference id that the operation was for.
 */
public class ApiResponse {
    public final String amazonOrderReferenceId;

    public ApiResponse(final String amazonOrderReferenceId) {
        this.amazonOrderReferenceId = amazonOrderReferenceId;
    }
}
