package com.telbero.android.lib.controller.logger.timing.tracker;

/**
 * Interface class for applications measuring the time-records of certain logging types.
 */
public interface TimeLogTracker
{
    /**
     * Tracks the app-start duration.
     *
     * @param duration Duration.
     */
    void trackAppStart(long duration);

    /**
     * Tracks a request with the given information (service and result) and the duration it took to
     * finish the request.
     *
     * @param requestInfo Log information in terms of request result.
     * @param duration Duration.
     */
    void trackRequest(String requestInfo, long duration);
}
