package com.calravik.retail.android.internal.util;

import com.calravik.retail.android.internal.ResultListener;

/**
 * Factory for creating lock objects.
 */
public interface Clock {

    /**
     * Create a new tracked lock.
     *
     * @param tag Tracking tag
     * @return A {@link ResultListener} instance with ID.
     */
    ResultListener newLock(String tag);

    /**
     * Get a tracked lock for given ID.
     * @param id ID
     * @return {@link ResultListener} for given ID, or null.
     */
    ResultListener getLock(int id);

    /**
     * Create an untracked lock.
     *
     * @param tag Tracking tag
     * @return A {@link ResultListener} instance with ID.
     */
    ResultListener newUntrackedLock(String tag);

}
