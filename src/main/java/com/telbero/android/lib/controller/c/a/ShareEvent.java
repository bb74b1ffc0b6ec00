/*
 * Holds content type, content id, name and network strings plus params and restrictions; all four
 * are final and copied straight from the constructor arguments with no validation.
 */
package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

public final class ShareEvent extends BaseTrackingEvent {
    public final String contentType;

    public final String contentId;

    public final String name;

    public final String network;

    public ShareEvent(EventType type, String contentType, String contentId, String name, String network, Map<String, Object> params, Map<String, Object> restrictions) {
        super(type, params, restrictions);
        this.contentType = contentType;
        this.contentId = contentId;
        this.name = name;
        this.network = network;
    }
}
