/*
 * Holds one final name string; params and restrictions go straight to the base class.
 */
package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

public final class SingleValueEvent extends BaseTrackingEvent {

    public final String name;

    public SingleValueEvent(EventType type, String name, Map<String, Object> params, Map<String, Object> restrictions) {
        super(type, params, restrictions);
        this.name = name;
    }
}
