/*
 * Carries a parcelable request that holds an int, a zzcdx and two optional binder-backed
 * interfaces, and writes them as fields 1 to 4. The constructor turns raw binders into interfaces
 * and keeps a null binder as a null field. writeToParcel reverses this by writing each interface's
 * asBinder(), or null. zzcea reads the same field numbers and calls this constructor.
 */
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class zzcdz extends zzbfm {
    public static final Parcelable.Creator<zzcdz> CREATOR = new zzcea();
    private int a;
    private zzcdx b;
    private com.google.android.gms.location.zzm c;
    private zzceu d;

    zzcdz(int priority, zzcdx locationRequest, IBinder geofencerBinder, IBinder callbackBinder) {
        this.a = priority;
        this.b = locationRequest;
        // A null geofencer binder is never wrapped, so a field 3 that was written as null comes
        // back as null.
        this.c = geofencerBinder == null ? null : com.google.android.gms.location.zzn.a(geofencerBinder);
        if (callbackBinder == null) {
            this.d = null;
        } else {
            // Use the local implementation when the binder lives in this process, else a proxy
            IInterface callbackInterface = callbackBinder.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            this.d = callbackInterface instanceof zzceu ? (zzceu) callbackInterface : new zzcew(callbackBinder);
        }
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int objectHeaderStart = zzbfp.a(out);
        zzbfp.a(out, 1, this.a);
        zzbfp.a(out, 2, this.b, flags);
        zzbfp.a(out, 3, this.c == null ? null : this.c.asBinder());
        zzbfp.a(out, 4, this.d != null ? this.d.asBinder() : null);
        // Called after all four fields, with the position taken before field 1, so every field is
        // written between those two calls.
        zzbfp.a(out, objectHeaderStart);
    }
}
