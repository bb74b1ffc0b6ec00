/*
 * Reads a zzceo by looping over tagged fields up to the bound from zzbfn.a. Field 1, chosen by the
 * low 16 bits of the header int, is read through Status.CREATOR. Any other number is passed to
 * zzbfn.b.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class zzcep implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int header = zzbfn.a(in);
        // If field 1 never appears, the zzceo is built with a null Status.
        Status status = null;
        while (in.dataPosition() < header) {
            int param = in.readInt();
            switch (0xffff & param) {
                case 1:
                    status = zzbfn.a(in, param, Status.CREATOR);
                    break;
                default:
                    zzbfn.b(in, param);
                    break;
            }
        }
        zzbfn.E(in, header);
        return new zzceo(status);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzceo[size];
    }
}
