/*
 * Stand-in for Google Play services (play-services-basement): reads what zzbfp wrote. A field
 * header's high 16 bits hold its length, or 0xffff when an int with the length follows.
 */
package com.google.android.gms.internal;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class zzbfn {
    private zzbfn() {
    }

    /** Reads an object header; returns the position where the object ends. */
    public static int a(Parcel in) {
        int header = in.readInt();
        int size = size(in, header);
        int start = in.dataPosition();
        if ((header & 0xffff) != zzbfp.OBJECT_HEADER || size < 0 || start + size > in.dataSize()) {
            throw new BadParcelableException("Bad object header: " + Integer.toHexString(header));
        }
        return start + size;
    }

    public static int f(Parcel in, int header) {
        int end = in.dataPosition() + size(in, header);
        int value = in.readInt();
        in.setDataPosition(end);
        return value;
    }

    public static <T> T a(Parcel in, int header, Parcelable.Creator<T> creator) {
        int size = size(in, header);
        if (size == 0) {
            return null;
        }
        int end = in.dataPosition() + size;
        T value = creator.createFromParcel(in);
        in.setDataPosition(end);
        return value;
    }

    public static IBinder q(Parcel in, int header) {
        int size = size(in, header);
        if (size == 0) {
            return null;
        }
        int end = in.dataPosition() + size;
        IBinder value = in.readStrongBinder();
        in.setDataPosition(end);
        return value;
    }

    /** Skips a field. */
    public static void b(Parcel in, int header) {
        int size = size(in, header);
        in.setDataPosition(in.dataPosition() + size);
    }

    /** Checks that reading stopped where the object ends. */
    public static void E(Parcel in, int end) {
        if (in.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }

    private static int size(Parcel in, int header) {
        return (header & 0xffff0000) != 0xffff0000 ? header >>> 16 : in.readInt();
    }
}
