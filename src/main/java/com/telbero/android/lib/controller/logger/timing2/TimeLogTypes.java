package com.telbero.android.lib.controller.logger.timing2;

/**
 * Container class for definitions in terms of logging application or request times.
 */
public final class TimeLogTypes
{
    /**
     * Enum declaring the potential log types of
     * {@link com.telbero.android.lib.controller.logger.timing.event.TimeLogEvent}.
     */
    public enum TimeLogType
    {
        /**
         * Log type representing the start time of the application.
         */
        APP_START,

        /**
         * Log type representing the time of a successful API request.
         */
        SUCCESSFUL_API_REQUEST,
        
        /**
         * Log type representing the time of a failed API request.
         */
        FAILED_API_REQUEST
    }
}
