/*
 * Registers a LocationCallback for a LocationRequest on a looper the caller chooses. The
 * LocationListener paths pass the request straight through, but here it is first converted with
 * zzcfo.a before reaching zzcfk. The callback is wrapped with zzcgc.a(f) and keyed by
 * LocationCallback's simple name. A zzcen wrapping this operation carries the service's Status
 * back.
 */
package com.google.android.gms.internal;

import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;

final class zzcei extends zzcem {
    private LocationRequest d;
    private LocationCallback e;
    private Looper f;

    zzcei(GoogleApiClient client, LocationRequest locationRequest, LocationCallback locationCallback, Looper looper) {
        super(client);
        this.d = locationRequest;
        this.e = locationCallback;
        this.f = looper;
    }

    @Override
    protected final void b(Api.zzb client) throws RemoteException {
        zzcfk stateHolder = (zzcfk) client;
        zzcen callback = new zzcen(this);
        // zzcgc.a(f) receives whatever Looper zzceb was given, including null.
        stateHolder.a(zzcfo.a(d), com.google.android.gms.common.api.internal.zzcm.a(e, zzcgc.a(f), LocationCallback.class.getSimpleName()), callback);
    }
}
