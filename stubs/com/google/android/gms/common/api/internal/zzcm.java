/*
 * Stand-in for Google Play services (play-services-basement): makes listener holders and keys.
 */
package com.google.android.gms.common.api.internal;

import android.os.Looper;

import com.google.android.gms.common.internal.zzbq;

public final class zzcm {
    private zzcm() {
    }

    /** A holder that calls the listener on the Looper. */
    public static <L> ListenerHolder<L> a(L listener, Looper looper, String type) {
        zzbq.a(listener, "Listener must not be null");
        zzbq.a(looper, "Looper must not be null");
        zzbq.a(type, "Listener type must not be null");
        return new ListenerHolder<L>(looper, listener, type);
    }

    /** The key a holder of the listener has. */
    public static <L> zzck a(L listener, String type) {
        zzbq.a(listener, "Listener must not be null");
        zzbq.a(type, "Listener type must not be null");
        return new zzck(listener, type);
    }
}
