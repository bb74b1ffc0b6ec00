/*
 * Rebuilds a zzcdz by reading tagged fields until the parcel position reaches the bound returned
 * by zzbfn.a. Each field's header int selects a case. Numbers other than 1 to 4 are passed to
 * zzbfn.b, and fields that never appear keep their defaults.
 */
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class zzcea implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int header = zzbfn.a(in);
        zzcdx locationRequest = null;
        IBinder geofencer = null;
        IBinder callback = null;
        // The int defaults to 1 when field 1 is absent, and the other three values stay null.
        int priority = 1;
        while (in.dataPosition() < header) {
            int param = in.readInt();
            // Only the low 16 bits choose the case. For example, 0x00080002 & 0xffff is 2, which
            // reads the zzcdx.
            switch (0xffff & param) {
                case 1:
                    priority = zzbfn.f(in, param);
                    break;
                case 2:
                    locationRequest = zzbfn.a(in, param, zzcdx.CREATOR);
                    break;
                case 3:
                    geofencer = zzbfn.q(in, param);
                    break;
                case 4:
                    callback = zzbfn.q(in, param);
                    break;
                default:
                    zzbfn.b(in, param);
                    break;
            }
        }
        zzbfn.E(in, header);
        return new zzcdz(priority, locationRequest, geofencer, callback);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzcdz[size];
    }
}
