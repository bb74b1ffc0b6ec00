/*
 * Event carrying a list of ProductItem objects with params and restrictions; the list is stored by
 * reference, and final fixes only that reference, not the list's contents.
 */
package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.List;
import java.util.Map;

/**
 * Event holding information for the items
 *
 */
public final class ItemsEvent extends BaseTrackingEvent {

    public final List<ProductItem> items;

    public ItemsEvent(EventType type, List<ProductItem> items, Map<String, Object> params, Map<String, Object> restrictions) {
        super(type, params, restrictions);
        this.items = items;
    }
}
