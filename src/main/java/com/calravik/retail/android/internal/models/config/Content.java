/*
 * Record of one content item, a key, a value, an integer priority and a string attribute map, each
 * stored exactly as passed with no checks or copies.
 */
package com.calravik.retail.android.internal.models.config;

import java.util.Map;

public final class Content {

    public final String key;
    public final String value;
    public final int priority;
    public final Map<String, String> attributes;

    public Content(String key, String value, int priority, Map<String, String> attributes) {
        this.key = key;
        this.value = value;
        this.priority = priority;
        this.attributes = attributes;
    }


}
