package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

public final class PriceEvent extends BaseTrackingEvent {
    public String name;
    public Double price;
    public String currency;

    public PriceEvent(EventType type, String name, Double price,
                      String currency, Map<String, Object> customParams) {
        super(type, null, customParams);
        this.name = name;
        this.price = price;
        this.currency = currency;
    }
}
