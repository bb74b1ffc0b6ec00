/*
 * Checkout event holding net and gross value, content type and id, item count, whether payment
 * info is available, and currency, in addition to params and restrictions. All fields are final
 * and set once.
 */
package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

/**
 * Event holding information for an initiated checkout
 *
 */
public final class PurchaseEvent extends BaseTrackingEvent {

    public final Double valueNet;
    public final Double valueGross;
    public final String contentType;
    public final String contentId;
    /**
     * The item count is a boxed Double, not an integer, so callers must pass a Double and may pass
     * null.
     */
    public final Double numItems;
    public final Boolean paymentInfoAvailable;
    public final String currency;

    public PurchaseEvent(EventType type, Double valueNet, Double valueGross, String contentType,
                         String contentId, Double numItems, Boolean paymentInfoAvailable, String currency,
                         Map<String, Object> params, Map<String, Object> restrictions) {
        super(type, params, restrictions);
        this.valueNet = valueNet;
        this.valueGross = valueGross;
        this.contentType = contentType;
        this.contentId = contentId;
        this.numItems = numItems;
        this.paymentInfoAvailable = paymentInfoAvailable;
        this.currency = currency;
    }
}
