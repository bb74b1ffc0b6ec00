package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

public final class ShareEvent extends BaseTrackingEvent {
    public final String action;

    public final String label;

    public final String target;

    public final String source;

    public ShareEvent(EventType type, String action, String label, String target, String source, Map<String, Object> params, Map<String, Object> customParams) {
        super(type, params, customParams);
        this.action = action;
        this.label = label;
        this.target = target;
        this.source = source;
    }
}
