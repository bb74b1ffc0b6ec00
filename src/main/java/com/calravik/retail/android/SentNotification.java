/*
 * Adds two long timestamps to FilterableNotification and carries them through a Parcel after the
 * parent's fields. The Parcel constructor reads them in the order writeToParcel writes them, after
 * super, so the two must keep the same order. CREATOR rebuilds parcelled instances as this
 * subclass.
 */
package com.calravik.retail.android;

import android.os.Parcel;

/**
 * A notification the SDK has shown, with the time it was sent and, once clicked, opened.
 */
public class SentNotification extends FilterableNotification {
    private final long dateSent;
    private final long dateOpened;

    public SentNotification(String id, String matchId, String message, String data, double geofenceLatitude,
                            double geofenceLongitude, int matchRange, String handlerType, String regionType,
                            String trigger, int dwellingMinutes, long dateSent, long dateOpened) {
        // The two trailing arguments to the parent are always 0 here; only the first eleven come
        // from the caller.
        super(id, matchId, message, data, geofenceLatitude, geofenceLongitude, matchRange, handlerType, regionType,
                trigger, dwellingMinutes, 0, 0);
        this.dateSent = dateSent;
        this.dateOpened = dateOpened;
    }

    protected SentNotification(Parcel in) {
        super(in);
        dateSent = in.readLong();
        dateOpened = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(dateSent);
        dest.writeLong(dateOpened);
    }

    /**
     * Android needs this static field to unparcel the type; without it a parcelled
     * SentNotification cannot be read back as this subclass.
     */
    public static final Creator<SentNotification> CREATOR = new Creator<SentNotification>() {
        @Override
        public SentNotification createFromParcel(Parcel in) {
            return new SentNotification(in);
        }

        @Override
        public SentNotification[] newArray(int size) {
            return new SentNotification[size];
        }
    };
}
