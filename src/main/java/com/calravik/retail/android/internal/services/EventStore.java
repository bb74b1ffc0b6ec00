/*
 * Contract for recording named events with a Date and optional string map data, saving a batch,
 * reading them all, and clearing them.
 */
package com.calravik.retail.android.internal.services;

import com.calravik.retail.android.internal.models.Event;

import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public interface EventStore {
    /**
     * Returned as a Set, so Event values that are equal appear only once.
     */
    Set<Event> getEvents();

    void recordEvent(String name, Date date);

    void recordEventWithData(String name, Date date, Map<String, String> data);

    void saveEvents(Collection<Event> events);

    void clearEvents();
}
