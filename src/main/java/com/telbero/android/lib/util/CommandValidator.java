package com.telbero.android.lib.util;

/**
 * Checks a web view's source before it is loaded again
 */
public final class CommandValidator {
    private CommandValidator() {
    }

    /**
     * a source is valid when it names something to load
     */
    public static boolean isValid(String source) {
        return source != null && !source.trim().isEmpty();
    }
}
