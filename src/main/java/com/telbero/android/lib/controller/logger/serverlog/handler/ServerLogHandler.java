package com.telbero.android.lib.controller.logger.serverlog.handler;

import com.telbero.android.lib.controller.logger.serverlog.target.ErrorLog;
import com.telbero.android.lib.controller.logger.serverlog.event.ServerLogEvent;
import com.telbero.android.lib.controller.logger.serverlog.event.ServerLogLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handler class that receives server log messages and forwards them to all log targets.
 */
public final class ServerLogHandler implements ServerLogSubscriber
{
    /**
     * Log targets.
     */
    private final List<ErrorLog> errorLogs;
    
    /**
     * Constructor for initialising log targets.
     *
     * @param errorLogs Log targets.
     */
    public ServerLogHandler(final Set<ErrorLog> errorLogs)
    {
        this.errorLogs = new ArrayList<>(errorLogs);
    }

    /**
     * Method collects {@link ServerLogEvent} and forwards them to different log targets.
     *
     * @param serverLogEvent Contains error message.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void handleIncomingServerLog(final ServerLogEvent serverLogEvent)
    {
        if (serverLogEvent.message != null)
        {
            final String message = serverLogEvent.message;
            for (final ErrorLog log: errorLogs)
            {
                if (serverLogEvent.level == ServerLogLevel.ERROR)
                {
                    log.logDebug(message);
                }
                else
                {
                    log.logError(message);
                }
            }
        }
    }

}
