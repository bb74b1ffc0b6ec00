/*
 * Sends a zzcfq with first argument 2, no request, the given PendingIntent and the zzcen's binder.
 * The Status then returns to this operation. h.a.a() runs before the binder is fetched.
 */
package com.google.android.gms.internal;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class zzcel extends zzcem {
    private PendingIntent d;

    @Override
    protected final void b(Api.zzb client) throws RemoteException {
        zzcfk stateHolder = (zzcfk) client;
        zzceu callback = new zzcen(this);
        PendingIntent pendingIntent = this.d;
        zzcfd stateHolder2 = stateHolder.h;
        stateHolder2.a.a();
        stateHolder2.a.b().a(new zzcfq(2, null, null, pendingIntent, null, callback.asBinder()));
    }

    zzcel(GoogleApiClient client, PendingIntent pendingIntent) {
        super(client);
        this.d = pendingIntent;
    }
}
