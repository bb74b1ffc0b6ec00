/*
 * Reads and writes an enabled flag and a long timestamp; the getters return Optional because
 * either value may be absent, while the setters take plain values.
 */
package com.calravik.retail.android.internal.services;

import com.calravik.retail.android.internal.util.Optional;

public interface ConfigFlags {
    Optional<Boolean> getEnabledState();

    Optional<Long> getTimestamp();

    void setTimestamp(long timestamp);

    void setEnabled(boolean enabled);
}
