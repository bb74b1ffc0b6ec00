/*
 * Stand-in for Google Play services (play-services-basement): writes a parcelable as an object
 * header and tagged fields. Each header is an int, the field id in the low 16 bits and 0xffff in
 * the high ones, followed by an int with the byte length of what follows.
 */
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class zzbfp {
    static final int OBJECT_HEADER = 0x4f45;

    private zzbfp() {
    }

    /** Begins an object; returns the position to finish it at. */
    public static int a(Parcel out) {
        return begin(out, OBJECT_HEADER);
    }

    /** Finishes the object or field that began at the position. */
    public static void a(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    public static void a(Parcel out, int id, int value) {
        out.writeInt(0x40000 | id);
        out.writeInt(value);
    }

    /** Writes a parcelable field; a null one is left out. */
    public static void a(Parcel out, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = begin(out, id);
            value.writeToParcel(out, flags);
            a(out, start);
        }
    }

    /** Writes a binder field; a null one is left out. */
    public static void a(Parcel out, int id, IBinder value) {
        if (value != null) {
            int start = begin(out, id);
            out.writeStrongBinder(value);
            a(out, start);
        }
    }

    private static int begin(Parcel out, int id) {
        out.writeInt(0xffff0000 | id);
        out.writeInt(0);
        return out.dataPosition();
    }
}
