/*
 * Cart event carrying a list of product items and a position string; the list reference is stored
 * as given, so later changes the caller makes to it show through.
 */
package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.List;
import java.util.Map;

/**
 * Event holding information for a cart transaction
 *
 */
public final class CartEvent extends BaseTrackingEvent {

    public final List<ProductItem> items;
    private final String position;

    public CartEvent(EventType type, List<ProductItem> items, String position, Map<String, Object> params, Map<String, Object> restrictions) {
        super(type, params, restrictions);
        this.items = items;
        this.position = position;
    }
}
