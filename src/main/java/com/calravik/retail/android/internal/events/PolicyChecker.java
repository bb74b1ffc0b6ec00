package com.calravik.retail.android.internal.events;

/**
 * Interface for running policy checks.
 */
public interface PolicyChecker {
    /**
     * Runs the next policy cycle.
     */
    void onTick();
}
