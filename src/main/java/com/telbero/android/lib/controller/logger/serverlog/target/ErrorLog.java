package com.telbero.android.lib.controller.logger.serverlog.target;

/**
 * Interface for all log targets.
 */
public interface ErrorLog
{
    /**
     * Sends a message that was logged with the error level.
     *
     * @param message the message to log.
     */
    void logDebug(final String message);

    /**
     * Sends a message that was logged with any other level.
     *
     * @param message the message to log.
     */
    void logError(final String message);
}
