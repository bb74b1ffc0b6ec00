/*
 * Contract that maps string identifiers to long timestamps, read back as an Optional that may be
 * empty.
 */
package com.calravik.retail.android.internal.services;

import com.calravik.retail.android.internal.util.Optional;

public interface TimestampStore {
    void putTimestamp(String identifier, long timestamp);

    Optional<Long> getTimestamp(String identifier);

    void clearTimestamps();
}
