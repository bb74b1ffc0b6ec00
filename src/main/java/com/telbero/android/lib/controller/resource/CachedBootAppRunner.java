/*
 * Runnable that replays a cached command collection through the shared command handler with no web
 * view. It then marks the monitor's commands as performed, disables the sub monitor and starts the
 * failover timer.
 */
package com.telbero.android.lib.controller.resource;

import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler;

import java.util.Map;

/**
 * Executes the given commands, then disables the sub monitor and starts the failover timer.
 */
public final class CachedBootAppRunner implements Runnable {
    final ResourceMonitor monitor;
    final Map commands;
    final com.telbero.android.lib.controller.resourcemonitor.ResourceMonitor subMonitor;

    public CachedBootAppRunner(final ResourceMonitor monitor_, final Map map, final com.telbero.android.lib.controller.resourcemonitor.ResourceMonitor resourceMonitor) {
        monitor = monitor_;
        this.commands = map;
        this.subMonitor = resourceMonitor;
    }

    @Override
    public final void run() {
        // If this call throws, the flag, the sub monitor and the timer are all left unchanged.
        SGCommandHandler.getInstance().performCommandsFromCommandCollection(commands, null);
        monitor.commandsPerformed = true;
        subMonitor.disable();
        monitor.startFailoverTimer();
    }
}
