/*
 * Event holding a single name string; the constructor takes no params argument and passes null to
 * the base class, so params is always null.
 */
package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

/**
 * Event holding the name of a started session
 *
 */
public final class IdEvent extends BaseTrackingEvent {

    public String name;

    public IdEvent(EventType type, String name,
                   Map<String, Object> restrictions) {
        super(type, null, restrictions);
        this.name = name;
    }
}
