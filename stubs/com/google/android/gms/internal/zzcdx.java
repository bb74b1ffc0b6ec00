/*
 * Stand-in for Google Play services (play-services-location): a device-orientation request. It
 * carries nothing that the project reads.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzcdx extends zzbfm {
    public static final Parcelable.Creator<zzcdx> CREATOR = new Parcelable.Creator<zzcdx>() {
        @Override
        public zzcdx createFromParcel(Parcel in) {
            zzbfn.E(in, zzbfn.a(in));
            return new zzcdx();
        }

        @Override
        public zzcdx[] newArray(int size) {
            return new zzcdx[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        zzbfp.a(out, zzbfp.a(out));
    }
}
