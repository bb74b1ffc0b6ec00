package com.telbero.android.lib.controller.logger.serverlog.event;

import com.telbero.android.lib.component.ApplicationComponents;

/**
 * Class is able to pass error message to {@link ServerLogEvent} and emit it to bus. Another class
 * can received this event and take further actions with the message.
 */
public final class ServerLogEmitter
{

    /**
     * Instance of the bus.
     */
    private final ApplicationComponents bus;

    /**
     * Constructor for initialising the emitter with message bus.
     *
     * @param bus Instance of the message bus.
     */
    public ServerLogEmitter(final ApplicationComponents bus)
    {
        this.bus = bus;
    }
    
    /**
     * Method initialises {@link ServerLogEvent} with appropriate error message. The error message
     * will be emitted to bus.
     *
     * @param message Error message.
     */
    public final void logError(final String message)
    {
        final ServerLogEvent serverLogEvent = new ServerLogEvent(ServerLogLevel.ERROR, message);
        bus.post(serverLogEvent);
    }
}
