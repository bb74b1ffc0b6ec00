/*
 * Order event bundling an order id, affiliation, gross and net revenue, tax, gross and net
 * shipping, currency, purchase type, a success flag, coupons and product items, on top of params
 * and restrictions. Every field is assigned once from its constructor argument without checks, so
 * any of them may be null.
 */
package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.List;
import java.util.Map;

public final class OrderEvent extends BaseTrackingEvent {

    public final String orderId;
    public final String affiliation;
    /**
     * Money amounts are boxed Doubles that stay null when the caller has no value; unboxing one
     * without a null check throws NullPointerException.
     */
    public final Double revenueGross;
    public final Double revenueNet;
    public final Double tax;
    public final Double shippingGross;
    public final Double shippingNet;
    public final String currency;
    public final String purchaseType;
    private final Boolean success;
    public final List<CouponItem> coupons;
    public final List<ProductItem> items;

    public OrderEvent(EventType type, String orderId, String affiliation, Double revenueGross,
                      Double revenueNet, Double tax, Double shippingGross, Double shippingNet,
                      String currency, String purchaseType, Boolean success,
                      List<CouponItem> coupons, List<ProductItem> items, Map<String, Object> params, Map<String, Object> restrictions) {
        super(type, params, restrictions);
        this.orderId = orderId;
        this.affiliation = affiliation;
        this.revenueGross = revenueGross;
        this.revenueNet = revenueNet;
        this.tax = tax;
        this.shippingGross = shippingGross;
        this.shippingNet = shippingNet;
        this.currency = currency;
        this.purchaseType = purchaseType;
        this.success = success;
        this.coupons = coupons;
        this.items = items;
    }
}
