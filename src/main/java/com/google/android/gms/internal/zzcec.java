/*
 * Registers a LocationListener for a LocationRequest without an explicit looper. The listener is
 * wrapped by zzcm.a with zzcgc.a() and LocationListener's simple name.
 */
package com.google.android.gms.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

final class zzcec extends zzcem {
    private LocationRequest d;
    private LocationListener e;

    zzcec(GoogleApiClient client, LocationRequest locationRequest, LocationListener listener) {
        super(client);
        this.d = locationRequest;
        this.e = listener;
    }

    @Override
    protected final void b(Api.zzb client) throws RemoteException {
        zzcfk stateHolder = (zzcfk) client;
        // The zzcen wraps this operation, so the Status that arrives on the callback is passed
        // back to it.
        zzcen callback = new zzcen(this);
        stateHolder.a(d, com.google.android.gms.common.api.internal.zzcm.a(e, zzcgc.a(), LocationListener.class.getSimpleName()), callback);
    }
}
