/*
 * Follows the same registration path as zzcec, except the listener is wrapped with zzcgc.a(f),
 * which uses this object's Looper. The LocationRequest goes to zzcfk unconverted, and a zzcen
 * wrapping this operation returns the Status. The constructor passes a null client to the base
 * class.
 */
package com.google.android.gms.internal;

import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

final class zzceh extends zzcem {
    private Looper f;
    private LocationListener e;
    private LocationRequest d;

    @Override
    protected final void b(Api.zzb client) throws RemoteException {
        zzcfk stateHolder = (zzcfk) client;
        zzcen callback = new zzcen(this);
        stateHolder.a(d, com.google.android.gms.common.api.internal.zzcm.a(e, zzcgc.a(f), LocationListener.class.getSimpleName()), callback);
    }

    protected zzceh() {
        super(null);
    }
}
