/*
 * Stores a GeofencingRequest and a PendingIntent. In b it passes both to zzcfk, with this
 * operation itself as the third argument. No zzcen is built, unlike the fused-location operations.
 */
package com.google.android.gms.internal;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.GeofencingRequest;

final class zzcer extends zzcet {
    private GeofencingRequest d;
    private PendingIntent e;

    zzcer(GoogleApiClient client, GeofencingRequest geofencingRequest, PendingIntent pendingIntent) {
        super(client);
        this.d = geofencingRequest;
        this.e = pendingIntent;
    }

    @Override
    protected final void b(Api.zzb client) throws RemoteException {
        ((zzcfk) client).a(this.d, this.e, this);
    }
}
