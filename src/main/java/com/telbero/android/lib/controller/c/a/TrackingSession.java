package com.telbero.android.lib.controller.c.a;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class TrackingSession {

    public final String className = getClass().getSimpleName();

    public final String category;
    public final String name;
    public final String action;
    public final long timestamp;
    public Map<String, Object> customVariables;

    public TrackingSession(String category, String name, String action, Map<String, Object> customVariables) {
        this.category = category;
        this.name = name;
        this.action = action;
        this.customVariables = customVariables;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Merge a list of custom event parameters into current custom variables
     *
     * @param key    hash key of list
     * @param custom map to merge
     */
    public void mergeList(String key, Map<String, Object> custom) {
        final List<Map<String, Object>> customList = (List<Map<String, Object>>) customVariables.get(key);
        final List<Map<String, Object>> value = (List<Map<String, Object>>) custom.get(key);

        if (value == null) {
            return;
        }

        List<Map<String, Object>> mergeList = customList;
        if (mergeList == null) {
            mergeList = new ArrayList<>();
            customVariables.put(key, mergeList);
        }

        for (Map<String, Object> valueElement : value) {
            boolean updated = updateMatching(valueElement, mergeList);

            if (!updated) {
                mergeList.add(valueElement);
            }
        }
    }

    /**
     * Copies the value of child into every entry with the same index and returns
     * true if at least one entry was updated, false otherwise
     */
    private static boolean updateMatching(Map<String, Object> child, List<Map<String, Object>> parents) {
        boolean updated = false;
        for (Map<String, Object> parent : parents) {
            if (Objects.equals(parent.get("index"), child.get("index"))) {
                parent.put("value", child.get("value"));
                updated = true;
            }
        }
        return updated;
    }
}
