package com.telbero.android.lib.controller.logger.handler;

/**
 * Receives the log lines that the Logger forwards for remote logging.
 */
public interface LogHandler {
    /**
     * @param level 0 verbose, 1 debug, 2 info, 3 warning, 4 error
     */
    void log(String tag, String message, int level);

    void flush();
}
