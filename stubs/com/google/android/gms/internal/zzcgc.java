/*
 * Stand-in for Google Play services (play-services-location): picks the Looper that listeners are
 * called on.
 */
package com.google.android.gms.internal;

import android.os.Looper;

import com.google.android.gms.common.internal.zzbq;

public final class zzcgc {
    private zzcgc() {
    }

    /** The calling thread's Looper. */
    public static Looper a() {
        return zzbq.a(Looper.myLooper(), "Can't create handler inside thread that has not called Looper.prepare()");
    }

    /** The given Looper, else the calling thread's. */
    public static Looper a(Looper looper) {
        return looper != null ? looper : a();
    }
}
