package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

public final class PaymentEvent extends BaseTrackingEvent {

    public String email;


    public Boolean newsletter;

    public String gender;
    private Double age;

    public PaymentEvent(EventType type, String email, Boolean newsletter,
                        String gender, Double age, Map<String, Object> params, Map<String, Object> customParams) {
        super(type, params, customParams);
        this.email = email;
        this.newsletter = newsletter;
        this.gender = gender;
        this.age = age;
    }
}
