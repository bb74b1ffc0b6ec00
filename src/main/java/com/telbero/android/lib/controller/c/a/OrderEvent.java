package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.List;
import java.util.Map;

public final class OrderEvent extends BaseTrackingEvent {

    public final String orderId;
    public final String orderNumber;
    public final Double subtotal;
    public final Double shippingCost;
    public final Double tax;
    public final Double discount;
    public final Double total;
    public final String paymentMethod;
    public final String shippingMethod;
    private final Boolean isGuest;
    public final List<CouponItem> coupons;
    public final List<ProductItem> items;

    public OrderEvent(EventType type, String orderId, String orderNumber, Double subtotal,
                      Double shippingCost, Double tax, Double discount, Double total,
                      String paymentMethod, String shippingMethod, Boolean isGuest,
                      List<CouponItem> coupons, List<ProductItem> items, Map<String, Object> params, Map<String, Object> customParams) {
        super(type, params, customParams);
        this.orderId = orderId;
        this.orderNumber = orderNumber;
        this.subtotal = subtotal;
        this.shippingCost = shippingCost;
        this.tax = tax;
        this.discount = discount;
        this.total = total;
        this.paymentMethod = paymentMethod;
        this.shippingMethod = shippingMethod;
        this.isGuest = isGuest;
        this.coupons = coupons;
        this.items = items;
    }
}
