/*
 * Contract for storing Beacon regions by identifier: save a list, list all, load one, mark one
 * active or inactive, remove one, or clear everything.
 */
package com.calravik.retail.android.internal.services;

import com.calravik.retail.android.internal.models.Beacon;
import com.calravik.retail.android.internal.util.Optional;

import java.util.List;
import java.util.Set;

public interface GeofenceStore {
    void saveRegions(List<Beacon> regions);

    void clearRegions();

    Set<Beacon> getAllRegions();

    /**
     * The region comes back as an Optional, so the empty case must be handled.
     */
    Optional<Beacon> loadRegion(String identifier);

    void setRegionActive(String identifier, boolean active);

    void removeRegion(String identifier);
}
