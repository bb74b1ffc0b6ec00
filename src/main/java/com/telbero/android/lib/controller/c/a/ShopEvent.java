/*
 * Holds a page type, content type, content id and name, all final strings, with params and
 * restrictions passed through to the base class unchanged.
 */
package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

public final class ShopEvent extends BaseTrackingEvent {
    public final String pageType;
    public final String contentType;
    public final String contentId;
    public final String name;

    public ShopEvent(EventType type, String pageType, String contentType,
                     String contentId, String name, Map<String, Object> params, Map<String, Object> restrictions) {
        super(type, params, restrictions);
        this.pageType = pageType;
        this.contentType = contentType;
        this.contentId = contentId;
        this.name = name;
    }
}
