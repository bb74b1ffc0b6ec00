package com.telbero.android.lib.controller.tracking.appsflyer;

/**
 * Event names and parameter keys of the AppsFlyer events that have no literal in the tracker.
 */
final class AppsFlyerConstants {

    static final String CONTENT_ID_KEY = "af_content_id";
    static final String DESCRIPTION_KEY = "af_description";
    static final String INTERVAL_KEY = "af_interval";
    static final String URL_KEY = "af_url";

    static final String LIKE_EVENT = "af_like";
    static final String TIMED_EVENT = "af_user_timing";
    static final String CAMPAIGN_EVENT = "af_campaign";
}
