/*
 * Response type for processPayment, holding only the order reference id handed to ApiResponse.
 */
package com.amazon.payments.mobile.api;

import com.amazon.payments.mobile.ApiResponse;

public class ProcessPaymentResponse extends ApiResponse {

    public ProcessPaymentResponse(String amazonOrderReferenceId) {
        super(amazonOrderReferenceId);
    }
}
