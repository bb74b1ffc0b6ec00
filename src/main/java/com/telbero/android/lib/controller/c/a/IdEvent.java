package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

/**
 * Event holding information describes an id
 *
 */
public final class IdEvent extends BaseTrackingEvent {

    public String productId;

    public IdEvent(EventType type, String productId,
                   Map<String, Object> customParams) {
        super(type, null, customParams);
        this.productId = productId;
    }
}
