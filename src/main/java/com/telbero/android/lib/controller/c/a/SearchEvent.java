package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

/**
 * Event holding information for a search transaction
 *
 */
public final class SearchEvent extends BaseTrackingEvent {

    public final String keyword;
    public final String category;
    public final String sortOrder;
    public final String filter;

    public SearchEvent(EventType type, String keyword, String category,
                       String sortOrder, String filter, Map<String, Object> params, Map<String, Object> customParams) {
        super(type, params, customParams);
        this.keyword = keyword;
        this.category = category;
        this.sortOrder = sortOrder;
        this.filter = filter;
    }
}
