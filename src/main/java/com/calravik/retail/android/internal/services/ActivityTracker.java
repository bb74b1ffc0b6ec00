package com.calravik.retail.android.internal.services;

/**
 * Tells whether the device is charging.
 */
public interface ActivityTracker {
    boolean isCharging();
}
