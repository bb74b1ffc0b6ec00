package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.List;
import java.util.Map;

public final class ListsEvent extends BaseTrackingEvent {

    public List<Map<String, Object>> addedItems;
    public List<Map<String, Object>> removedItems;

    public ListsEvent(EventType type, List<Map<String, Object>> addedItems,
                      List<Map<String, Object>> removedItems,
                      Map<String, Object> customParams) {
        super(type, null, customParams);
        this.addedItems = addedItems;
        this.removedItems = removedItems;
    }
}
