/*
 * Static helpers for routing tracking events: a restriction map with a "blacklist" flag and a
 * "trackers" key list decides which tracker keys receive an event, checked one key at a time or
 * across a key-to-tracker map, and both routing methods log the outcome. Other helpers turn raw
 * item maps into ProductItem objects, copy custom parameters into an Android Bundle and join two
 * path parts.
 */
package com.telbero.android.lib.controller.tracking2;

import android.os.Bundle;

import com.telbero.android.lib.controller.c.a.ProductItem;
import com.telbero.android.lib.controller.tracking.AbstractTracker;
import com.telbero.android.lib.controller.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TrackingUtil {

    /**
     * Builds one ProductItem per map in list order; an empty list gives an empty result, and a
     * null list throws NullPointerException.
     */
    static List<ProductItem> toEventItems(List<Map<String, Object>> items) {
        List<ProductItem> eventItems = new ArrayList<>();
        for (Map<String, Object> item : items) {
            eventItems.add(new ProductItem(item));
        }

        return eventItems;
    }

    /**
     * Null restrictions allow every tracker. Otherwise the key must be absent from the list in
     * blacklist mode or present in it otherwise; e.g. blacklist true with trackers [a] rejects "a"
     * and allows "b".
     */
    public static boolean isAllowed(TrackingConstants.EventType type, String trackerKey, Map<String, Object> restrictions) {
        boolean isAllowed = true;

        if (restrictions != null) {
            // Unboxing throws NullPointerException if "blacklist" is missing; a missing "trackers"
            // list likewise throws at contains.
            boolean isBlacklist = (boolean) restrictions.get("blacklist");
            List<String> trackerList = (List<String>) restrictions.get("trackers");

            if (isBlacklist) {
                isAllowed = !trackerList.contains(trackerKey);
            } else {
                isAllowed = trackerList.contains(trackerKey);
            }
        }

        if (isAllowed) {
            Logger.verbose("SGTrackingUtil", "Log buffered event: " + type + " -> " + trackerKey);
        }
        return isAllowed;
    }

    /**
     * Applies the isAllowed rule to every map entry and returns the matching trackers in the map's
     * iteration order; null restrictions return all of them.
     */
    public static List<AbstractTracker> filterTrackers(TrackingConstants.EventType type, Map<String, AbstractTracker> trackersMap, Map<String, Object> restrictions) {
        List<AbstractTracker> trackers = new ArrayList<>();

        if (restrictions != null) {
            boolean isBlacklist = (boolean) restrictions.get("blacklist");
            List<String> trackerList = (List<String>) restrictions.get("trackers");

            if (isBlacklist) {
                for (Map.Entry<String, AbstractTracker> entry : trackersMap.entrySet()) {
                    if (!trackerList.contains(entry.getKey())) {
                        trackers.add(entry.getValue());
                    }
                }
            } else {
                for (Map.Entry<String, AbstractTracker> entry : trackersMap.entrySet()) {
                    if (trackerList.contains(entry.getKey())) {
                        trackers.add(entry.getValue());
                    }
                }
            }
        } else {
            for (Map.Entry<String, AbstractTracker> entry : trackersMap.entrySet()) {
                trackers.add(entry.getValue());
            }
        }
        logEvents(type, trackers);

        return trackers;
    }

    private static void logEvents(TrackingConstants.EventType type, List<AbstractTracker> trackers) {
        List<String> logNames = new ArrayList<>();
        for (AbstractTracker t : trackers) {
            logNames.add(t.trackerName);
        }
        Logger.verbose("SGTrackingUtil", "Log event: " + type + " -> " + logNames);
    }

    /**
     * Reads the nested "customParams" map and adds its entries to the given bundle in place,
     * returning that same bundle.
     */
    public static Bundle addCustomParams(Bundle bundle, Map<String, Object> customParams) {
        Map<String, Object> custom = null;
        if (customParams != null) {
            custom = (Map<String, Object>) customParams.get("customParams");
        }

        if (custom != null) {
            for (Map.Entry<String, Object> e : custom.entrySet()) {
                // Existing bundle keys are kept and only a warning is logged; values that are
                // neither Integer nor String are skipped without a log.
                if (!bundle.containsKey(e.getKey())) {
                    if (e.getValue() instanceof Integer) {
                        bundle.putInt(e.getKey(), (Integer) e.getValue());
                    } else if (e.getValue() instanceof String) {
                        bundle.putString(e.getKey(), (String) e.getValue());
                    }
                } else {
                    Logger.warning("SGTrackingUtil", "key: " + e.getKey() + " is already in bundle with value: " + e.getValue(), true);
                }
            }
        }
        return bundle;
    }

    /**
     * Returns "p1/p2" when both are non-null, the non-null part when only one is, and an empty
     * string when both are null; ("", "b") still gives "/b".
     */
    public static String joinPath(String p1, String p2) {
        String joined = "";

        if (p1 != null && p2 != null) {
            joined = p1 + "/" + p2;
        } else if (p1 != null && p2 == null) {
            joined = p1;
        } else if (p1 == null && p2 != null) {
            joined = p2;
        }

        return joined;
    }
}
