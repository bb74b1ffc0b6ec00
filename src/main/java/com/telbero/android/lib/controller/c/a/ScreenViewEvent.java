package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

/**
 * Class holding information about tracking an screen view
 *
 */
public final class ScreenViewEvent extends BaseTrackingEvent {

    public final String screenName;

    public ScreenViewEvent(EventType type, String screenName, Map<String, Object> params, Map<String, Object> customParams) {
        super(type, params, customParams);
        this.screenName = screenName;
    }
}
