/*
 * Location2 extended with a float accuracy; toString, equals and hashCode build on the parent's
 * versions and add that one field.
 */
package com.calravik.retail.android.internal.models;

public final class LocationWithAccuracy extends Location2 {

    public final float accuracy;

    public LocationWithAccuracy(double latitude, double longitude, float accuracy) {
        super(latitude, longitude);
        this.accuracy = accuracy;
    }

    @Override
    public String toString() {
        return "LocationWithAccuracy{" +
            "latitude=" + latitude +
            ", longitude=" + longitude +
            ", accuracy=" + accuracy +
            '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Returns false for any object not of exactly this class, so from this side a plain
        // Location2 at the same coordinates never matches.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        LocationWithAccuracy that = (LocationWithAccuracy) o;
        return Float.compare(that.accuracy, accuracy) == 0;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Both +0.0f and -0.0f hash to 0 here, so although Float.compare in equals tells the two
        // zeros apart, equal objects still hash alike.
        result = 31 * result + (accuracy != +0.0f ? Float.floatToIntBits(accuracy) : 0);
        return result;
    }
}
