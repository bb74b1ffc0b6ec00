/*
 * Contract for a history of sent notifications and geotriggers keyed by identifier. Recording
 * calls take the item plus a long timestamp, and sent or failed marks also carry a timestamp.
 * Reads return ArrayLists or a single Optional entry. Clearing the history and purging it are
 * separate operations.
 */
package com.calravik.retail.android.internal.services;

import com.calravik.retail.android.FilterableNotification;
import com.calravik.retail.android.Geotrigger;
import com.calravik.retail.android.SentGeotrigger;
import com.calravik.retail.android.SentNotification;
import com.calravik.retail.android.internal.util.Optional;

import java.util.ArrayList;

public interface SentHistory {
    void clearHistory();

    ArrayList<SentNotification> getNotifications();

    ArrayList<SentGeotrigger> getGeotriggers();

    /**
     * The entry comes back as an Optional, so an unknown identifier has to be handled as the empty
     * case.
     */
    Optional<SentNotification> getSentNotification(String identifier);

    void markSent(String identifier, long timestamp);

    void markFailed(String identifier, long timestamp);

    void recordGeotrigger(Geotrigger geotrigger, long timestamp);

    void recordNotification(FilterableNotification notification, long timestamp);

    void purge();
}
