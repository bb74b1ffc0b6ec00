/*
 * Event holding one integer value with restrictions only; the constructor passes null params to
 * the base class and sets active to true.
 */
package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

public final class RatingEvent extends BaseTrackingEvent {

    public int value;
    public boolean active;

    public RatingEvent(EventType type, int value,
                       Map<String, Object> restrictions) {
        super(type, null, restrictions);
        this.value = value;
        this.active = true;
    }
}
