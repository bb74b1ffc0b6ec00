/*
 * Passes zzcfk a key made from a LocationCallback and LocationCallback's simple name, together
 * with a zzcen that wraps this operation. The callback's Status is therefore handed back here.
 * Unlike zzcei, no request or looper is involved.
 */
package com.google.android.gms.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationCallback;

final class zzced extends zzcem {
    private LocationCallback d;

    zzced(GoogleApiClient client, LocationCallback locationCallback) {
        super(client);
        this.d = locationCallback;
    }

    @Override
    protected final void b(Api.zzb client) throws RemoteException {
        zzcfk stateHolder = (zzcfk) client;
        stateHolder.a(com.google.android.gms.common.api.internal.zzcm.a(d, LocationCallback.class.getSimpleName()), new zzcen(this));
    }
}
