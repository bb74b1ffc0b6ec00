/*
 * Named group of Content items with an optional title, an optional enabled flag and string
 * metadata, all kept as the references passed in.
 */
package com.calravik.retail.android.internal.models.config;

import com.calravik.retail.android.internal.util.Optional;

import java.util.Collection;
import java.util.Map;

public final class Segmentation {

    public final String name;
    public final Optional<String> title;
    public final Optional<Boolean> enabled;
    public final Collection<Content> items;
    public final Map<String, String> metadata;

    /**
     * Argument order differs from field order: items comes second, before title and enabled.
     */
    public Segmentation(String name, Collection<Content> items, Optional<String> title, Optional<Boolean> enabled, Map<String, String> metadata) {
        this.name = name;
        this.items = items;
        this.title = title;
        this.enabled = enabled;
        this.metadata = metadata;
    }
}
