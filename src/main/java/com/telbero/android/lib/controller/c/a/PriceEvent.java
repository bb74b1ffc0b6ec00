/*
 * Holds a user id, an age and a gender string with restrictions only; params is passed as null.
 * Age is a boxed Double and may be null.
 */
package com.telbero.android.lib.controller.c.a;

import com.telbero.android.lib.controller.tracking2.TrackingConstants.EventType;

import java.util.Map;

public final class PriceEvent extends BaseTrackingEvent {
    public String userId;
    public Double age;
    public String gender;

    public PriceEvent(EventType type, String userId, Double age,
                      String gender, Map<String, Object> restrictions) {
        super(type, null, restrictions);
        this.userId = userId;
        this.age = age;
        this.gender = gender;
    }
}
