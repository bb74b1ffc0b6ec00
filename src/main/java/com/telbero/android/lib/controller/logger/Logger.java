package com.telbero.android.lib.controller.logger;

import android.util.Log;

import com.telbero.android.lib.util.AppConfig;
import com.telbero.android.lib.controller.logger.handler.DefaultLogHandler;
import com.telbero.android.lib.controller.logger.handler.LogHandler;
import com.telbero.android.lib.controller.logger.handler.LogHandlerListener;
import com.telbero.android.lib.component.ApplicationComponents;

import java.util.Date;

/**
 * Static logging facade that writes to logcat, an optional log handler and the event bus.
 */
public final class Logger {
    private static LogHandler handler = new DefaultLogHandler();
    private static ApplicationComponents sink = null;

    /**
     * Sets the active log handler.
     *
     * @param handler The log handler to use.
     */
    public static void setHandler( final LogHandlerListener handler ) {
        Logger.handler = handler;
    }

    /**
     * Flushes the active log handler.
     */
    public static void flush() {
        handler.flush();
    }

    /**
     * Stores the event bus reference.
     *
     * @param sink Event bus to store.
     */
    public static void setSink( final ApplicationComponents sink ) {
        Logger.sink = sink;
    }

    /**
     * Logs a verbose message if debugging is enabled.
     */
    public static void verbose( final String tag, final String message ) {
        if ( AppConfig.debugEnabled ) {
            verbose( tag, message, false );
        }
    }

    /**
     * Logs a verbose message; it is forwarded to the handler only when debugging is enabled and remote is set.
     */
    public static void verbose( final String tag, final String message, boolean remote ) {
        if ( AppConfig.debugEnabled ) {
            if ( remote ) {
                handler.log( tag, message, 0 );
            }
        }

        Logger.log( LogEntry.LogLevel.VERBOSE, tag, message );
    }

    /**
     * Logs a debug message if debugging is enabled.
     */
    public static void debug( final String tag, final String message ) {
        if ( AppConfig.debugEnabled ) {
            debug( tag, message, false );
        }
    }

    /**
     * Logs a debug message; it is forwarded to the handler only when debugging is enabled and remote is set.
     */
    public static void debug( final String tag, final String message, final boolean remote ) {
        if ( AppConfig.debugEnabled ) {
            if ( remote ) {
                handler.log( tag, message, 1 );
            }
        }

        Logger.log( LogEntry.LogLevel.DEBUG, tag, message );
    }

    /**
     * Logs an info message if debugging is enabled.
     */
    public static void info( final String tag, final String message ) {
        if ( AppConfig.debugEnabled ) {
            info( tag, message, false );
        }
    }

    /**
     * Logs an info message; it is forwarded to the handler only when debugging is enabled and remote is set.
     */
    public static void info( final String tag, final String message, final boolean remote ) {
        if ( AppConfig.debugEnabled ) {
            if ( remote ) {
                handler.log( tag, message, 2 );
            }
        }

        Logger.log( LogEntry.LogLevel.INFO, tag, message );
    }

    /**
     * Logs a warning if debugging is enabled.
     */
    public static void warning( final String tag, final String message ) {
        if ( AppConfig.debugEnabled ) {
            warning( tag, message, false );
        }
    }

    /**
     * Logs a warning; logcat and the handler are only used when debugging is enabled.
     */
    public static void warning( final String tag, final String message, final boolean remote ) {
        if ( AppConfig.debugEnabled ) {
            Log.w( tag, message );
            if ( remote ) {
                handler.log( tag, message, 3 );
            }
        }

        Logger.log( LogEntry.LogLevel.WARNING, tag, message );
    }

    /**
     * Logs an error.
     */
    public static void error( final String tag, final String message ) {
        error( tag, message, false );
    }

    /**
     * Posts a log entry to the application's event bus, if there is one.
     */
    private static void log( final int level, final String tag, final String message ) {
        LogEntry entry = new LogEntry( new Date(), level, tag, message );

        ApplicationComponents eventBus = sink;

        if ( eventBus != null )
        {
            eventBus.post( new LogEvent( entry ) );
        }
    }

    /**
     * Logs an error; it is forwarded to the handler when remote is set.
     */
    public static void error( final String tag, final String message, final boolean remote ) {
        Log.e( tag, message );

        if ( remote ) {
            handler.log( tag, message, 4 );
        }

        Logger.log( LogEntry.LogLevel.ERROR, tag, message );
    }

    /**
     * Logs an error together with a throwable.
     */
    public static void error( final String tag, final String message, final Throwable throwable ) {
        Log.e( tag, message, throwable );

        Logger.log( LogEntry.LogLevel.ERROR, tag, message );
    }

    public static void wtf( final String tag, final String message, final Throwable throwable ) {
        Log.wtf( tag, message, throwable );

        Logger.log( LogEntry.LogLevel.ERROR, tag, message );
    }
}
