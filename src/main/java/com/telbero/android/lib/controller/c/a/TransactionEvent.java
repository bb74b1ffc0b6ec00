/*
 * Holds a category, action and name plus a time value as a boxed Long, with params and
 * restrictions; time may be null, and this class fixes no unit for it.
 */
package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

/**
 * Event holding information for a user timing
 *
 */
public final class TransactionEvent extends BaseTrackingEvent {

    public final String category;
    public final String action;
    public final String name;
    public final Long time;

    public TransactionEvent(EventType type, String category, String action, String name, Long time, Map<String, Object> params, Map<String, Object> restrictions) {
        super(type, params, restrictions);
        this.category = category;
        this.action = action;
        this.name = name;
        this.time = time;
    }
}
