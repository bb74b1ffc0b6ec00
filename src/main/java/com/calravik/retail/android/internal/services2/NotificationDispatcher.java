/*
 * Callback receiving the new beacons and the new regions together in one call.
 */
package com.calravik.retail.android.internal.services2;

import com.calravik.retail.android.internal.models.IBeacon;

import java.util.Collection;

public interface NotificationDispatcher {
  void onDataChanged(Collection<IBeacon> newBeacons, Collection<IBeacon> newRegions);
}
