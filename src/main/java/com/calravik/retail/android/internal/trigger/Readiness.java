package com.calravik.retail.android.internal.trigger;

/**
 * Simple check for readiness.
 */
public interface Readiness {
    boolean isReady();
}
