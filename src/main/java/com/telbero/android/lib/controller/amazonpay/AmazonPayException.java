package com.telbero.android.lib.controller.amazonpay;

/**
 * This class is used to encapsulate the exceptions for Amazon Pay.
 */
public final class AmazonPayException extends Exception {
    AmazonPayException(String message, Throwable cause) {
        super(message, cause);
    }
}
