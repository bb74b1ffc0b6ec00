/*
 * Unchecked counterpart of PWAException for failures that abort an operation, such as a
 * URL-encoding failure; changeOrderDetails catches it and reports a SystemError.
 */
package com.amazon.payments.mobile.api;

public class PWAUnrecoverableException extends RuntimeException {

    private String errorCode;

    public PWAUnrecoverableException(final String errorCode, final String exceptionMessage) {
        super(exceptionMessage);
        this.errorCode = errorCode;
    }

    public PWAUnrecoverableException(final String errorCode, final String exceptionMessage,
            final Throwable cause) {
        super(exceptionMessage, cause);
        this.errorCode = errorCode;
    }

    /**
     * This form leaves errorCode null and takes its message from the cause.
     */
    public PWAUnrecoverableException(Throwable cause) {
        super(cause);
    }
}
