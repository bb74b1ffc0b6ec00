/*
 * Adds two long timestamps to Geotrigger and carries them through a Parcel after the parent's
 * fields. The Parcel constructor must read dateSent, then dateOpened, after super, in the order
 * writeToParcel writes them; otherwise the values swap or shift. CREATOR rebuilds parcelled
 * instances as this subclass.
 */
package com.calravik.retail.android;

import android.os.Parcel;

/**
 * A geotrigger the SDK has sent, with the time it was sent and, once handled, the handled time.
 */
public class SentGeotrigger extends Geotrigger {
    private final long dateSent;
    private final long dateOpened;

    public SentGeotrigger(String id, String matchId, String name, String data, double geofenceLatitude,
                          double geofenceLongitude, int matchRange, String regionType, String trigger,
                          int dwellingMinutes, long dateSent, long dateOpened) {
        super(id, matchId, name, data, geofenceLatitude, geofenceLongitude, matchRange, regionType, trigger, dwellingMinutes);
        this.dateSent = dateSent;
        this.dateOpened = dateOpened;
    }

    protected SentGeotrigger(Parcel in) {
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
     * Android needs this static field to unparcel the type; without it a parcelled SentGeotrigger
     * cannot be read back as this subclass.
     */
    public static final Creator<SentGeotrigger> CREATOR = new Creator<SentGeotrigger>() {
        @Override
        public SentGeotrigger createFromParcel(Parcel in) {
            return new SentGeotrigger(in);
        }

        @Override
        public SentGeotrigger[] newArray(int size) {
            return new SentGeotrigger[size];
        }
    };
}
