/*
 * Response type for the change-order-details flows, holding only the order reference id passed to
 * ApiResponse.
 */
package com.amazon.payments.mobile.api;

import com.amazon.payments.mobile.ApiResponse;

public class ChangeOrderDetailsResponse extends ApiResponse {

    public ChangeOrderDetailsResponse(String amazonOrderReferenceId) {
        super(amazonOrderReferenceId);
    }
}
