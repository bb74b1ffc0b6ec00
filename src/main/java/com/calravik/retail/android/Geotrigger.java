/*
 * Describes one matched geotrigger as an immutable Parcelable value. GeotriggerHandlerUtil reads
 * these from an intent's "geotriggers" extra and sends lists of them back in a broadcast. The
 * parcel constructor reads the ten values in the order writeToParcel writes them. Equality and
 * hashing depend only on id and matchId, so the handled and full lists can be matched by those two
 * values.
 */
package com.calravik.retail.android;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A geotrigger the SDK hands to the app's geotrigger handler when a region is entered or left.
 */
public class Geotrigger implements Parcelable {
    private final String id;
    private final String matchId;
    private final String name;
    private final String data;
    private final double geofenceLatitude;
    private final double geofenceLongitude;
    private final int matchRange;
    private final String regionType;
    private final String trigger;
    private final int dwellingMinutes;

    public Geotrigger(String id, String matchId, String name, String data, double geofenceLatitude,
                      double geofenceLongitude, int matchRange, String regionType, String trigger, int dwellingMinutes) {
        this.id = id;
        this.matchId = matchId;
        this.name = name;
        this.data = data;
        this.geofenceLatitude = geofenceLatitude;
        this.geofenceLongitude = geofenceLongitude;
        this.matchRange = matchRange;
        this.regionType = regionType;
        this.trigger = trigger;
        this.dwellingMinutes = dwellingMinutes;
    }

    /**
     * Reads four strings, two doubles, an int, two strings and an int, the same order as
     * writeToParcel. Any change to the fields must be made in both places.
     */
    protected Geotrigger(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readDouble(), in.readDouble(),
                in.readInt(), in.readString(), in.readString(), in.readInt());
    }

    public String getId() {
        return id;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    /** @return the latitude of the geofence, NaN for a beacon */
    public double getGeofenceLatitude() {
        return geofenceLatitude;
    }

    /** @return the longitude of the geofence, NaN for a beacon */
    public double getGeofenceLongitude() {
        return geofenceLongitude;
    }

    public int getMatchRange() {
        return matchRange;
    }

    public String getRegionType() {
        return regionType;
    }

    public String getTrigger() {
        return trigger;
    }

    public int getDwellingMinutes() {
        return dwellingMinutes;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test also rejects null, so equals(null) is false.
        if (!(o instanceof Geotrigger)) return false;
        Geotrigger other = (Geotrigger) o;
        // String.valueOf maps null to the same text on both sides, so two null ids count as equal;
        // name, data and the location take no part.
        return String.valueOf(id).equals(String.valueOf(other.id)) && String.valueOf(matchId).equals(String.valueOf(other.matchId));
    }

    @Override
    public int hashCode() {
        // Uses the same two values as equals, so equal geotriggers hash alike. With id "a" and
        // matchId "b": 97 * 31 + 98 = 3105.
        return String.valueOf(id).hashCode() * 31 + String.valueOf(matchId).hashCode();
    }

    @Override
    public String toString() {
        // Shows only id, matchId and name.
        return "Geotrigger{id=" + id + ", matchId=" + matchId + ", name=" + name + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the parcel layout that the parcel constructor depends on.
        dest.writeString(id);
        dest.writeString(matchId);
        dest.writeString(name);
        dest.writeString(data);
        dest.writeDouble(geofenceLatitude);
        dest.writeDouble(geofenceLongitude);
        dest.writeInt(matchRange);
        dest.writeString(regionType);
        dest.writeString(trigger);
        dest.writeInt(dwellingMinutes);
    }

    /**
     * Android looks up a public static CREATOR field to rebuild geotriggers from a parcel,
     * including inside parcelable array list extras.
     */
    public static final Creator<Geotrigger> CREATOR = new Creator<Geotrigger>() {
        @Override
        public Geotrigger createFromParcel(Parcel in) {
            return new Geotrigger(in);
        }

        @Override
        public Geotrigger[] newArray(int size) {
            return new Geotrigger[size];
        }
    };
}
