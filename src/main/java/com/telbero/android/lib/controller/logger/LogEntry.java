/*
 * Holds one log message with its time, level and tag, while LogLevel holds the integer levels that
 * Logger uses.
 */
package com.telbero.android.lib.controller.logger;

import java.util.Date;

/**
 * Encapsulates a single log entry.
 */
public final class LogEntry {
    /**
     * One of the LogLevel constants, since Logger passes VERBOSE, DEBUG, INFO, WARNING or ERROR
     * here.
     */
    public final int level;
    public final String tag;
    public final String message;
    public final Date timestamp;

    public LogEntry( final Date timestamp, final int level, final String tag, final String message ) {
        this.timestamp = timestamp;
        this.level = level;
        this.tag = tag;
        this.message = message;
    }

    public static final class LogLevel {
        public static final int VERBOSE = 2;
        public static final int DEBUG = 3;
        public static final int INFO = 1;
        public static final int WARNING = 4;
        public static final int ERROR = 5;

        protected LogLevel() {
        }
    }
}
