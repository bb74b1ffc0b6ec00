/*
 * Callback receiving the beacons entered and exited in one region change, as two collections.
 */
package com.calravik.retail.android.internal.beacons;

import com.calravik.retail.android.internal.models.IBeacon;

import java.util.Collection;

public interface RegionChangeListener {
    void onRegionsChanged(
            Collection<IBeacon> regionsEntered,
            Collection<IBeacon> regionsExited);
}
