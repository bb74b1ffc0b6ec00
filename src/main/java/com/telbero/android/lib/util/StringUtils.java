/*
 * Null-safe check: null and "" are empty; whitespace-only strings are not.
 */
package com.telbero.android.lib.util;

/**
 * String checks
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }
}
