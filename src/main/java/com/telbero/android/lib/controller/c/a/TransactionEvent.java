package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

/**
 * Event holding information for a transaction
 *
 */
public final class TransactionEvent extends BaseTrackingEvent {

    public final String transactionId;
    public final String currency;
    public final String paymentMethod;
    public final Long revenue;

    public TransactionEvent(EventType type, String transactionId, String currency, String paymentMethod, Long revenue, Map<String, Object> params, Map<String, Object> customParams) {
        super(type, params, customParams);
        this.transactionId = transactionId;
        this.currency = currency;
        this.paymentMethod = paymentMethod;
        this.revenue = revenue;
    }
}
