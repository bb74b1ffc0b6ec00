/*
 * Holds a query string, a success flag, a search type and a hit count, with params and
 * restrictions handed to the base class unchanged.
 */
package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

public final class PaymentEvent extends BaseTrackingEvent {

    public String query;


    public Boolean success;

    public String searchType;
    /**
     * Boxed, so a missing hit count stays null rather than zero.
     */
    private Double hits;

    public PaymentEvent(EventType type, String query, Boolean success,
                        String searchType, Double hits, Map<String, Object> params, Map<String, Object> restrictions) {
        super(type, params, restrictions);
        this.query = query;
        this.success = success;
        this.searchType = searchType;
        this.hits = hits;
    }
}
