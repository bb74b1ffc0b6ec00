/*
 * Campaign event carrying a short name plus category, action and name strings, with params and
 * restrictions handed to the base class; these four fields are mutable, unlike the inherited ones.
 */
package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

public final class CampaignEvent extends BaseTrackingEvent {

    public String shortName;
    public String category;
    public String action;
    public String name;

    public CampaignEvent(EventType type, String shortName, String category, String action, String name, Map<String, Object> params, Map<String, Object> restrictions) {
        super(type, params, restrictions);
        this.shortName = shortName;
        this.category = category;
        this.action = action;
        this.name = name;
    }
}
