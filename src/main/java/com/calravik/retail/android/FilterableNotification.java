/*
 * Carries one pending notification's match details across process boundaries as a Parcelable.
 * Every field is fixed at construction except notification, which a filter may set. Equality and
 * hashing use only id and matchId, so copies of the same match compare equal even after one of
 * them gets a custom notification. The parcel constructor reads the values in exactly the order
 * writeToParcel writes them, ending with the optional notification.
 */
package com.calravik.retail.android;

import android.app.Notification;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notification the SDK is about to show. A notification filter receives these, may drop them
 * or give them a custom {@link Notification}, and returns the ones to show.
 */
public class FilterableNotification implements Parcelable {
    private final String id;
    private final String matchId;
    private final String message;
    private final String data;
    private final double geofenceLatitude;
    private final double geofenceLongitude;
    private final int matchRange;
    private final String handlerType;
    private final String regionType;
    private final String trigger;
    private final int dwellingMinutes;
    private final int notificationSmallIcon;
    private final int notificationAccentColor;
    /**
     * This is the only mutable field. It is null until a filter calls setNotification, and it
     * travels in the parcel so the filter's choice survives the trip back.
     */
    private Notification notification;

    public FilterableNotification(String id, String matchId, String message, String data,
                                  double geofenceLatitude, double geofenceLongitude, int matchRange,
                                  String handlerType, String regionType, String trigger, int dwellingMinutes,
                                  int notificationSmallIcon, int notificationAccentColor) {
        this.id = id;
        this.matchId = matchId;
        this.message = message;
        this.data = data;
        this.geofenceLatitude = geofenceLatitude;
        this.geofenceLongitude = geofenceLongitude;
        this.matchRange = matchRange;
        this.handlerType = handlerType;
        this.regionType = regionType;
        this.trigger = trigger;
        this.dwellingMinutes = dwellingMinutes;
        this.notificationSmallIcon = notificationSmallIcon;
        this.notificationAccentColor = notificationAccentColor;
    }

    /**
     * The reads follow writeToParcel's order exactly. Adding or reordering a field needs the same
     * change in both places, or later values land in the wrong fields.
     */
    protected FilterableNotification(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readDouble(), in.readDouble(),
                in.readInt(), in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt(), in.readInt());
        // Read last, with Notification's class loader, because writeToParcel writes it last; a
        // null notification comes back as null.
        notification = in.readParcelable(Notification.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMessage() {
        return message;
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

    public String getHandlerType() {
        return handlerType;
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

    public int getNotificationSmallIcon() {
        return notificationSmallIcon;
    }

    public int getNotificationAccentColor() {
        return notificationAccentColor;
    }

    /** @return the custom notification the filter set, or null to let the SDK build one */
    public Notification getNotification() {
        return notification;
    }

    /**
     * Overwrites any earlier choice. Because equals and hashCode ignore this field, the object
     * stays the same member of a hash set after the call.
     */
    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test also rejects null, so equals(null) is false.
        if (!(o instanceof FilterableNotification)) return false;
        FilterableNotification other = (FilterableNotification) o;
        // String.valueOf maps null to the same text on both sides, so two null ids count as equal,
        // and the same holds for matchId.
        return String.valueOf(id).equals(String.valueOf(other.id)) && String.valueOf(matchId).equals(String.valueOf(other.matchId));
    }

    @Override
    public int hashCode() {
        // Built from the same two values as equals, with null mapped the same way, so equal
        // objects get equal hashes. With id "a" and matchId "b": 97 * 31 + 98 = 3105.
        return String.valueOf(id).hashCode() * 31 + String.valueOf(matchId).hashCode();
    }

    @Override
    public String toString() {
        // Only id, matchId and message are shown; the other fields are left out.
        return "FilterableNotification{id=" + id + ", matchId=" + matchId + ", message=" + message + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(matchId);
        dest.writeString(message);
        dest.writeString(data);
        dest.writeDouble(geofenceLatitude);
        dest.writeDouble(geofenceLongitude);
        dest.writeInt(matchRange);
        dest.writeString(handlerType);
        dest.writeString(regionType);
        dest.writeString(trigger);
        dest.writeInt(dwellingMinutes);
        dest.writeInt(notificationSmallIcon);
        dest.writeInt(notificationAccentColor);
        // The caller's flags are passed on to the nested notification's write.
        dest.writeParcelable(notification, flags);
    }

    /**
     * Android looks up a public static CREATOR field to rebuild this class from a parcel.
     */
    public static final Creator<FilterableNotification> CREATOR = new Creator<FilterableNotification>() {
        @Override
        public FilterableNotification createFromParcel(Parcel in) {
            return new FilterableNotification(in);
        }

        @Override
        public FilterableNotification[] newArray(int size) {
            // The new array's slots are all null until filled.
            return new FilterableNotification[size];
        }
    };
}
