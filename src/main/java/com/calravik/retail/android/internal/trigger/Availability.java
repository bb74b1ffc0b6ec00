package com.calravik.retail.android.internal.trigger;

/**
 * A check for feature availability.
 */
public interface Availability {
    boolean isAvailable();
}
