package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

/**
 * Event holding information for a purchase
 *
 */
public final class PurchaseEvent extends BaseTrackingEvent {

    public final Double revenue;
    public final Double tax;
    public final String currency;
    public final String transactionId;
    public final Double shipping;
    public final Boolean hasCoupon;
    public final String affiliation;

    public PurchaseEvent(EventType type, Double revenue, Double tax, String currency,
                         String transactionId, Double shipping, Boolean hasCoupon, String affiliation,
                         Map<String, Object> params, Map<String, Object> customParams) {
        super(type, params, customParams);
        this.revenue = revenue;
        this.tax = tax;
        this.currency = currency;
        this.transactionId = transactionId;
        this.shipping = shipping;
        this.hasCoupon = hasCoupon;
        this.affiliation = affiliation;
    }
}
