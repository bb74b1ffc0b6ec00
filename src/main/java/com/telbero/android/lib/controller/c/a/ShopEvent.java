package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

public final class ShopEvent extends BaseTrackingEvent {
    public final String shopId;
    public final String shopName;
    public final String shopUrl;
    public final String shopLogo;

    public ShopEvent(EventType type, String shopId, String shopName,
                     String shopUrl, String shopLogo, Map<String, Object> params, Map<String, Object> customParams) {
        super(type, params, customParams);
        this.shopId = shopId;
        this.shopName = shopName;
        this.shopUrl = shopUrl;
        this.shopLogo = shopLogo;
    }
}
