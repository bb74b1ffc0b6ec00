package com.telbero.android.lib.controller.logger.serverlog.event;

/**
 * Constants for defining log levels.
 */
public final class ServerLogLevel
{
    /**
     * Log level for debug messages.
     */
    public static final int DEBUG = 1;

    /**
     * Log level for error messages.
     */
    public static final int ERROR = 2;

}
