/*
 * Stand-in for Google Play services (play-services-location): IFusedLocationProviderCallback, the
 * binder interface that a fused-location call's status comes back through (zzcev receives it,
 * zzcew sends it).
 */
package com.google.android.gms.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzceu extends IInterface {
    void a(zzceo result) throws RemoteException;
}
