/*
 * Takes out a LocationListener's registration. It builds a key from the listener and
 * LocationListener's simple name, then removes the matching zzcfi from h.d. Only when one is found
 * does it call registration.a() and send zzcfq.a(registration, callback) through h.a.b(). When
 * nothing is stored under the key, no remote call is made.
 */
package com.google.android.gms.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;

final class zzcek extends zzcem {
    private LocationListener d;

    @Override
    protected final void b(Api.zzb client) throws RemoteException {
        zzcfk stateHolder = (zzcfk) client;
        com.google.android.gms.common.api.internal.zzck listenerKey = com.google.android.gms.common.api.internal.zzcm.a(this.d, LocationListener.class.getSimpleName());
        zzcen callback = new zzcen(this);
        zzcfd stateHolder2 = stateHolder.h;
        stateHolder2.a.a();
        com.google.android.gms.common.internal.zzbq.a(listenerKey, "Invalid null listener key");
        // Holding h.d's lock makes lookup and removal one step against any other code that locks
        // h.d. Two concurrent calls for the same key cannot both get a non-null registration.
        synchronized (stateHolder2.d) {
            zzcfi registration = stateHolder2.d.remove(listenerKey);
            if (registration != null) {
                registration.a();
                stateHolder2.a.b().a(zzcfq.a(registration, callback));
            }
        }
    }

    zzcek(GoogleApiClient client, LocationListener listener) {
        super(client);
        this.d = listener;
    }
}
