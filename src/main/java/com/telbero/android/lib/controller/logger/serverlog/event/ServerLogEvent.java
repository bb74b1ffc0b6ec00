package com.telbero.android.lib.controller.logger.serverlog.event;

import com.telbero.android.lib.events.BaseEvent;

/**
 * Represents logging event for server.
 */
public final class ServerLogEvent extends BaseEvent
{
    /**
     * Contains message for logging.
     */
    public final String message;
    
    /**
     * Contains server-log level, one of the {@link ServerLogLevel} constants.
     */
    public final int level;
    
    /**
     * Represents new logging event with log level and error message.
     *
     * @param level Log level
     * @param message Error message
     */
    public ServerLogEvent(final int level, final String message)
    {
        this.message = message;
        this.level = level;
    }
}
