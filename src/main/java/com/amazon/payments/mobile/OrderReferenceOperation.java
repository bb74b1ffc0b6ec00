package com.amazon.payments.mobile;

/**
 * Enumerates operation names used to distinguish operations on the order reference.
 */
public enum OrderReferenceOperation {
    /**
     * A request to confirm the order reference.
     */
    CONFIRM_ORDER_REFERENCE,
    /**
     * A request to create an order reference.
     */
    CREATE_ORDER_REFERENCE,
    /**
     * A request to set the order reference.
     */
    SET_ORDER_REFERENCE
}
