/*
 * Holds a single login type string, final like the inherited fields, with params and restrictions
 * forwarded unchanged to the base class.
 */
package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

/**
 * Event holding the type of a login
 *
 */
public final class ScreenViewEvent extends BaseTrackingEvent {

    public final String loginType;

    public ScreenViewEvent(EventType type, String loginType, Map<String, Object> params, Map<String, Object> restrictions) {
        super(type, params, restrictions);
        this.loginType = loginType;
    }
}
