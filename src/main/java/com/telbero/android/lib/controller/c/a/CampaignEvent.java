package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

public final class CampaignEvent extends BaseTrackingEvent {

    public String campaignSource;
    public String campaignMedium;
    public String campaignName;
    public String campaignContent;

    public CampaignEvent(EventType type, String campaignSource, String campaignMedium, String campaignName, String campaignContent, Map<String, Object> params, Map<String, Object> customParams) {
        super(type, params, customParams);
        this.campaignSource = campaignSource;
        this.campaignMedium = campaignMedium;
        this.campaignName = campaignName;
        this.campaignContent = campaignContent;
    }
}
