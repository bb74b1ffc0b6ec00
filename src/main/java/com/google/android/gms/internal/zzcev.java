/*
 * Receiving side of the IFusedLocationProviderCallback binder. Attaching the descriptor lets
 * queryLocalInterface in zzcdz return this object in the same process. onTransact lets zza claim a
 * code first. Otherwise code 1 reads a zzceo and passes it to a, and any other code returns false.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzcev extends zzev implements zzceu {
    public zzcev() {
        attachInterface(this, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (zza(code, data, reply, flags)) {
            return true;
        }
        switch (code) {
            case 1:
                a(zzew.a(data, zzceo.CREATOR));
                return true;
            default:
                return false;
        }
    }
}
