/*
 * Passes a zzcen wrapping this operation through h.a.b(), after the h.a.a() step. The Status
 * therefore arrives through that callback rather than being set here.
 */
package com.google.android.gms.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;

final class zzceg extends zzcem {
    @Override
    protected final void b(Api.zzb client) throws RemoteException {
        zzcfk stateHolder = (zzcfk) client;
        zzcen callback = new zzcen(this);
        zzcfd stateHolder2 = stateHolder.h;
        stateHolder2.a.a();
        stateHolder2.a.b().a(callback);
    }

    protected zzceg() {
        super(null);
    }
}
