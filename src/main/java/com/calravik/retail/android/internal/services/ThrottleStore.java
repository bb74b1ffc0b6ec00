/*
 * Contract that records a time per trigger string, checks whether a trigger is throttled, and
 * clears all records.
 */
package com.calravik.retail.android.internal.services;

import java.util.Date;

public interface ThrottleStore {
    void recordThrottle(String trigger, Date time);

    boolean isThrottled(String trigger, Date minInterval);

    void clearThrottles();
}
