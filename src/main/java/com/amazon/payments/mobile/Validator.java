package com.amazon.payments.mobile;

/**
 * Checks the arguments of the public calls.
 */
public final class Validator {
    /**
     * @throws IllegalArgumentException with the message when the condition does not hold
     */
    public static void checkArgument(final boolean condition, final String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * An optional string may be absent (null), but when given it must not be empty.
     */
    public static void checkNonEmptyString(final String value) {
        checkArgument(value == null || !value.trim().isEmpty(), "String cannot be empty");
    }
}
