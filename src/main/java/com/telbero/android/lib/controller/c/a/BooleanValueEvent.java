package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

/**
 * Event holding information for an event that has a single boolean value
 *
 */
public final class BooleanValueEvent extends BaseTrackingEvent {

    public final String label;

    public final Boolean flag;

    public BooleanValueEvent(EventType type, Boolean flag, String label, Map<String, Object> params, Map<String, Object> restrictions) {
        super(type, params, restrictions);
        this.label = label;
        this.flag = flag;
    }
}
