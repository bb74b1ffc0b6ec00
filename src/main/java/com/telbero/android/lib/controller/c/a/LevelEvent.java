/*
 * Event holding one integer value with restrictions only; params is always null here and active
 * always starts as true.
 */
package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

public final class LevelEvent extends BaseTrackingEvent {

    public int value;
    public boolean active;

    public LevelEvent(EventType type, int value, Map<String, Object> restrictions) {
        super(type, null, restrictions);
        this.value = value;
        this.active = true;
    }
}
