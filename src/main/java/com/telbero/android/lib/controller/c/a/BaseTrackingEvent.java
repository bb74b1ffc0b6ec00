/*
 * Common base for tracking events: each subclass passes its event type, parameter map and
 * restriction map through this constructor, which stores all three references unchanged.
 */
package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

public abstract class BaseTrackingEvent {

    public final EventType type;
    public final Map<String, Object> params;
    public final Map<String, Object> restrictions;

    public BaseTrackingEvent(EventType type, Map<String, Object> params, Map<String, Object> restrictions) {
        this.type = type;
        this.params = params;
        this.restrictions = restrictions;
    }
}
