/*
 * Stand-in for Google Play services (play-services-location): turns a binder into a zzm, the
 * local object when it lives in this process.
 */
package com.google.android.gms.location;

import android.os.IBinder;
import android.os.IInterface;

public final class zzn {
    private static final String DESCRIPTOR = "com.google.android.gms.location.IDeviceOrientationListener";

    private zzn() {
    }

    /** The zzm behind the binder. */
    public static zzm a(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof zzm) {
            return (zzm) local;
        }
        return new zzm() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
