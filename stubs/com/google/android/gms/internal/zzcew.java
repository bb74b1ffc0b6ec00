/*
 * Stand-in for Google Play services (play-services-location): sending side of the
 * IFusedLocationProviderCallback binder, for a callback in another process.
 */
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzcew implements zzceu {
    private final IBinder remote;

    public zzcew(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void a(zzceo result) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            zzew.a(data, result);
            remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    /** The callback behind the binder: the local object in this process, else a proxy. */
    static zzceu of(IBinder binder) {
        if (binder == null) {
            return null;
        }
        Object local = binder.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
        return local instanceof zzceu ? (zzceu) local : new zzcew(binder);
    }
}
