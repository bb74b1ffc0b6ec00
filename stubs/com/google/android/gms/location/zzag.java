/*
 * Stand-in for Google Play services (play-services-location): a request to remove geofences, here
 * those added with one PendingIntent.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.internal.zzbq;

public final class zzag {
    private final PendingIntent pendingIntent;

    private zzag(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    /** Removes the geofences of the PendingIntent. */
    public static zzag a(PendingIntent pendingIntent) {
        return new zzag(zzbq.a(pendingIntent, "PendingIntent can not be null."));
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
