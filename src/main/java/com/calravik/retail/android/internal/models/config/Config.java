/*
 * Holds one configuration: a token, content items, a location with radius, optional cooldown,
 * landing page and resend settings, string metadata and segmentation ids, plus a fixed KEYS list
 * of ten strings.
 */
package com.calravik.retail.android.internal.models.config;

import com.calravik.retail.android.internal.models.Location2;
import com.calravik.retail.android.internal.util.Optional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Config {

    /**
     * Ten key strings in insertion order, shared read-only by every caller.
     */
    public static final List<String> KEYS;

    static {
        List<String> keys = new ArrayList<String>(6);
        keys.add("version2response");
        keys.add("regionExit");
        keys.add("cooldownGroups");
        keys.add("cooldownOverride");
        keys.add("landingPage");
        keys.add("resendability");
        keys.add("geotrigger");
        keys.add("suspend");
        keys.add("applink");
        keys.add("segmentationIds");
        // The unmodifiable view makes add or remove calls on KEYS throw
        // UnsupportedOperationException.
        KEYS = Collections.unmodifiableList(keys);
    }

    public final Optional<Long> cooldown;
    public final Optional<String> landingPage;
    public final Optional<Boolean> resendable;
    public final String token;
    public final Collection<Content> geofences;
    public final Collection<String> segmentationIds;
    public final Location2 location;
    public final float radius;
    public final Map<String, String> metadata;


    /**
     * Each argument is stored as given with no null check and no copy, so the collections and map
     * stay shared with the caller.
     */
    public Config(String token, Collection<Content> geofences, Location2 location, float radius, Optional<Long> cooldown, Optional<String> landingPage, Optional<Boolean> resendable, Map<String, String> metadata, Collection<String> segmentationIds) {
        this.token = token;
        this.geofences = geofences;
        this.location = location;
        this.radius = radius;
        this.cooldown = cooldown;
        this.landingPage = landingPage;
        this.resendable = resendable;
        this.metadata = metadata;
        this.segmentationIds = segmentationIds;
    }

}
