/*
 * Hands a Location to the object returned by h.a.b(), then reports Status.a directly, with no
 * callback binder.
 */
package com.google.android.gms.internal;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

final class zzcef extends zzcem {
    private Location d;

    @Override
    protected final void b(Api.zzb client) throws RemoteException {
        zzcfk stateHolder = (zzcfk) client;
        Location location = this.d;
        zzcfd stateHolder2 = stateHolder.h;
        // h.a.a() runs before h.a.b(), the same order every call through h follows in these files.
        stateHolder2.a.a();
        stateHolder2.a.b().a(location);
        a((Result) Status.a);
    }

    protected zzcef() {
        super(null);
    }
}
