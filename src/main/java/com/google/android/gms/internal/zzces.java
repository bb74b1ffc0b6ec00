/*
 * Passes the zzag built by zzceq to zzcfk, with this operation itself as the callback argument
 * rather than a zzcen.
 */
package com.google.android.gms.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class zzces extends zzcet {
    private com.google.android.gms.location.zzag d;

    zzces(GoogleApiClient client, com.google.android.gms.location.zzag geofence) {
        super(client);
        this.d = geofence;
    }

    @Override
    protected final void b(Api.zzb client) throws RemoteException {
        ((zzcfk) client).a(this.d, this);
    }
}
