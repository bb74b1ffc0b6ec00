/*
 * A latitude and longitude pair compared by value.
 */
package com.calravik.retail.android.internal.models;

public class Location2 {
  protected final double latitude;
  protected final double longitude;

  public Location2(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The exact class check means a subclass instance never equals a plain Location2.
    if (o == null || getClass() != o.getClass()) return false;

    Location2 location2 = (Location2) o;

    // Double.compare treats NaN as equal to NaN, and +0.0 and -0.0 as different.
    if (Double.compare(location2.latitude, latitude) != 0) {
      return false;
    }
    if (Double.compare(location2.longitude, longitude) != 0) {
      return false;
    }

    return true;
  }

  public final double getLatitude() {
    return this.latitude;
  }

  public final double getLongitude() {
    return this.longitude;
  }

  @Override
  public int hashCode() {
    long temp;
    // -0.0 compares equal to +0.0 here, so both zeros hash to 0L. This is allowed even though
    // equals keeps them apart.
    temp = latitude != +0.0d ? Double.doubleToLongBits(latitude) : 0L;
    int result = (int) (temp ^ (temp >>> 32));
    temp = longitude != +0.0d ? Double.doubleToLongBits(longitude) : 0L;
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "Location{" +
        "latitude=" + latitude +
        ", longitude=" + longitude +
        '}';
  }
}
