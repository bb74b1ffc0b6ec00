/*
 * Forwards the boolean field to the client's h object, then reports Status.a itself. No callback
 * binder is passed, so the result is set here and not by the service.
 */
package com.google.android.gms.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

final class zzcee extends zzcem {
    private boolean d;

    @Override
    protected final void b(Api.zzb client) throws RemoteException {
        zzcfk stateHolder = (zzcfk) client;
        boolean enabled = d;
        stateHolder.h.a(enabled);
        a((Result) Status.a);
    }

    protected zzcee() {
        super(null);
    }
}
