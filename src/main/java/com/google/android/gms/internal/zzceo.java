/*
 * Parcelable Result that carries a single Status, written as field 1 and read back by zzcep. zzcev
 * receives it for transaction code 1, and zzcen forwards its Status to the waiting operation. getStatus()
 * returns the Status given to the constructor.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class zzceo extends zzbfm implements Result {
    private static zzceo b = new zzceo(Status.a);

    public static final Parcelable.Creator<zzceo> CREATOR = new zzcep();

    public final Status a;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int objectHeaderStart = zzbfp.a(out);
        zzbfp.a(out, 1, this.a, flags);
        zzbfp.a(out, objectHeaderStart);
    }

    public zzceo(Status status) {
        this.a = status;
    }

    @Override
    public final Status getStatus() {
        return this.a;
    }
}
