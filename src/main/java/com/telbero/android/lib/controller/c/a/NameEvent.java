package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

/**
 * Event holding the url a campaign is set with
 *
 */
public final class NameEvent extends BaseTrackingEvent {

    public String url;

    public NameEvent(EventType type, String url,
                     Map<String, Object> restrictions) {
        super(type, null, restrictions);
        this.url = url;
    }
}
