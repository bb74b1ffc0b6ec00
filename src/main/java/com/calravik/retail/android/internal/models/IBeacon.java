/*
 * An iBeacon identity made of a UUID plus major and minor ids. NearbyBeaconMonitor keeps instances
 * in HashSets, so these equals and hashCode rules decide which sightings count as the same beacon.
 */
package com.calravik.retail.android.internal.models;

import java.util.UUID;

public final class IBeacon {

  private UUID uuid;

  public int majorId;

  public int minorId;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    IBeacon that = (IBeacon) o;

    if (majorId != that.majorId) {
      return false;
    }
    if (minorId != that.minorId) {
      return false;
    }

    // The uuid is compared last, after the cheaper int checks.
    return uuid.equals(that.uuid);
  }

  @Override
  public int hashCode() {
    int result = uuid.hashCode();
    result = result * 31 + majorId;
    result = result * 31 + minorId;
    return result;
  }

  @Override
  public String toString() {
    return "IBeacon{" +
        "uuid=" + uuid +
        ", majorId=" + majorId +
        ", minorId=" + minorId +
        '}';
  }
}
