/*
 * Checked exception that reaches listeners and interactive requests when a payment operation
 * fails. It pairs a short errorCode, such as NetworkNotAvailable, AuthorizationFailed or
 * SystemError in AmazonPay, with a message, and has constructors that add either a cause or an
 * HTTP status code.
 */
package com.amazon.payments.mobile.api;

/**
 * Exception reported when an Amazon Pay request fails.
 */
public class PWAException extends Exception {

    /**
     * HTTP status code
     */
    private int httpStatusCode;

    /**
     * Error code
     */
    public String errorCode;

    /**
     * Creates a new PWAException.
     *
     * @param errCode       Error code
     * @param exceptionMsg  Message explaining this error
     */

    public PWAException(final String errCode, final String exceptionMsg) {
        super(exceptionMsg);
        this.errorCode = errCode;
    }

    /**
     * Creates a new PWAException with a cause.
     *
     * @param errCode     Error code
     * @param exceptionMsg Message explaining this error
     * @param throwable   Cause of this error
     */
    public PWAException(final String errCode, final String exceptionMsg,
            final Throwable throwable) {
        super(exceptionMsg, throwable);
        this.errorCode = errCode;
    }

    /**
     * This form sets no cause, while the other two constructors leave httpStatusCode at 0.
     */
    public PWAException(final String errCode, final String exceptionMsg, int httpStatusCode) {
        super(exceptionMsg);
        this.httpStatusCode = httpStatusCode;
        this.errorCode = errCode;
    }
}
