/*
 * Carries just an event type and restrictions; params is always null for this event.
 */
package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

public final class SessionEvent extends BaseTrackingEvent {

    public SessionEvent(EventType type, Map<String, Object> restrictions) {
        super(type, null, restrictions);
    }
}
