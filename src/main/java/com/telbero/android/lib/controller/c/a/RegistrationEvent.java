package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

public final class RegistrationEvent extends BaseTrackingEvent {
    public final String username;

    public final String email;

    public final String password;

    public final String referrer;

    public RegistrationEvent(EventType type, String username, String email, String password, String referrer, Map<String, Object> params, Map<String, Object> customParams) {
        super(type, params, customParams);
        this.username = username;
        this.email = email;
        this.password = password;
        this.referrer = referrer;
    }
}
