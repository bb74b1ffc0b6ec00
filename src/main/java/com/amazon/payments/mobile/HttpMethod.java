package com.amazon.payments.mobile;

/**
 * The type of methods allowed for performing actions.
 */
public enum HttpMethod {
    /**
     * POST HTTP Method.
     */
    POST("POST");

    HttpMethod(final String method) {
        this.value = method;
    }

    String value;
}
