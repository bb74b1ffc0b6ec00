package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

/**
 * Class holding information describing a name
 *
 */
public final class NameEvent extends BaseTrackingEvent {

    public String query;

    public NameEvent(EventType type, String query,
                     Map<String, Object> customParams) {
        super(type, null, customParams);
        this.query = query;
    }
}
