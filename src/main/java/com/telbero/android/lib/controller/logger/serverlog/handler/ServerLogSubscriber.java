package com.telbero.android.lib.controller.logger.serverlog.handler;

/**
 * Subscriber classes implementing that interface retrieve data from {@code ServerLogEvent} and
 * forwards the to server-log targets.
 *
 * @see com.telbero.android.lib.controller.logger.serverlog.event.ServerLogEvent
 */
public interface ServerLogSubscriber
{
}
