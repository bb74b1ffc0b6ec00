/*
 * Stand-in for Google Play services (play-services-location): a request to the service to start
 * (operation 1) or stop (operation 2) location updates to a listener transport (zzcfi) or a
 * PendingIntent; the status goes back through the fused callback binder.
 */
package com.google.android.gms.internal;

import android.app.PendingIntent;
import android.os.IBinder;

public final class zzcfq {
    public final int operation;
    public final zzcfo request;
    public final IBinder listener;
    public final PendingIntent pendingIntent;
    public final IBinder callback;
    public final IBinder fusedCallback;

    public zzcfq(int operation, zzcfo request, IBinder listener, PendingIntent pendingIntent, IBinder callback, IBinder fusedCallback) {
        this.operation = operation;
        this.request = request;
        this.listener = listener;
        this.pendingIntent = pendingIntent;
        this.callback = callback;
        this.fusedCallback = fusedCallback;
    }

    /** Stops the updates to the transport. */
    public static zzcfq a(zzcfi transport, zzceu fusedCallback) {
        return new zzcfq(2, null, transport, null, null, fusedCallback == null ? null : fusedCallback.asBinder());
    }
}
