/*
 * Event carrying two lists of maps, one of custom dimensions and one of custom metrics, plus
 * restrictions; params is passed to the base class as null, and both lists stay reassignable
 * fields.
 */
package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.List;
import java.util.Map;

public final class ListsEvent extends BaseTrackingEvent {

    public List<Map<String, Object>> customDimensions;
    public List<Map<String, Object>> customMetrics;

    public ListsEvent(EventType type, List<Map<String, Object>> customDimensions,
                      List<Map<String, Object>> customMetrics,
                      Map<String, Object> restrictions) {
        super(type, null, restrictions);
        this.customDimensions = customDimensions;
        this.customMetrics = customMetrics;
    }
}
