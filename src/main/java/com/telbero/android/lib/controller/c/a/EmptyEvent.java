/*
 * Carries only the inherited fields: event type, params and restrictions, with nothing added by
 * the constructor.
 */
package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

/**
 * Event holding no information except the type
 *
 */
public final class EmptyEvent extends BaseTrackingEvent {

    public EmptyEvent(EventType type, Map<String, Object> params, Map<String, Object> restrictions) {
        super(type, params, restrictions);
    }
}
