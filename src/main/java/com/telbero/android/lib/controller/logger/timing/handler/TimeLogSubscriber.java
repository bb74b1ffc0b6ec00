package com.telbero.android.lib.controller.logger.timing.handler;

/**
 * Interface class for subscribers of
 * {@link com.telbero.android.lib.controller.logger.timing.event.TimeLogEvent} records.
 *
 * @see com.telbero.android.lib.controller.logger.timing.event.TimeLogEvent
 */
public interface TimeLogSubscriber
{
}
