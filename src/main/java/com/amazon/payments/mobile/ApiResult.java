/*
 * Holds either a response body or a PWAException, set by the matching constructor; hasResponse is
 * true for any non-null body, even an empty one.
 */
package com.amazon.payments.mobile;

import com.amazon.payments.mobile.api.PWAException;

public class ApiResult {
    public boolean hasResponse() {
        return responseBody != null;
    }

    public ApiResult(String responseBody) {
        this.responseBody = responseBody;
    }

    public ApiResult(PWAException exception) {
        this.exception = exception;
    }

    PWAException exception;
    String responseBody;
}
