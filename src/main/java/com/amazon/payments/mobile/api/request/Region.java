package com.amazon.payments.mobile.api.request;

/**
 * The Amazon Pay regions.
 */
public enum Region {
    NA, EU, FE
}
