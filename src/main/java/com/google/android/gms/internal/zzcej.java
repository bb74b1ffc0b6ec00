/*
 * Sends a PendingIntent-based request to the object behind h.a.b(). The request is converted with
 * zzcfo.a and packed into a zzcfq with the intent and the zzcen's binder. The first argument is 1
 * here, while zzcel builds the same kind of zzcfq with 2 and no request.
 */
package com.google.android.gms.internal;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;

final class zzcej extends zzcem {
    private PendingIntent e;
    private LocationRequest d;

    zzcej(GoogleApiClient client, LocationRequest locationRequest, PendingIntent pendingIntent) {
        super(client);
        this.d = locationRequest;
        this.e = pendingIntent;
    }

    @Override
    protected final void b(Api.zzb client) throws RemoteException {
        zzcfk stateHolder = (zzcfk) client;
        zzceu callback = new zzcen(this);
        LocationRequest locationRequest = this.d;
        PendingIntent pendingIntent = this.e;
        zzcfd stateHolder2 = stateHolder.h;
        // h.a.a() runs before h.a.b() is used, matching every other call made through h.
        stateHolder2.a.a();
        // The callback travels inside the zzcfq as a raw binder, with nulls in the third and fifth
        // slots.
        stateHolder2.a.b().a(new zzcfq(1, zzcfo.a(locationRequest), null, pendingIntent, null, callback.asBinder()));
    }
}
