/*
 * Wraps one ApplicationComponents reference in a final field that the constructor sets.
 */
package com.telbero.android.lib.controller.logger;

import com.telbero.android.lib.component.ApplicationComponents;

/**
 * Holds an {@link ApplicationComponents} reference.
 */
public final class LogTarget {
    public final ApplicationComponents target;

    public LogTarget(final ApplicationComponents target) {
        this.target = target;
    }
}
