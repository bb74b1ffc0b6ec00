/*
 * Stand-in for Google Play services (play-services-location): what a location client holds: its
 * connection to the service (a) and the transports of its listeners (d) and callbacks.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.zzck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class zzcfd {
    /** The connection to the location service. */
    public static final class ServiceConnection {
        private final Context context;
        private volatile boolean connected;

        ServiceConnection(Context context) {
            this.context = context;
        }

        /** Checks that the client is connected. */
        public void a() {
            if (!connected) {
                throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
            }
        }

        /** The service. */
        public zzcez b() {
            return PlayServicesLocationService.get(context);
        }
    }

    public final ServiceConnection a;
    public final Map<zzck, zzcfi> d = new HashMap<>();
    final Map<zzck, zzcfi> callbackTransports = new HashMap<>();

    zzcfd(Context context) {
        a = new ServiceConnection(context);
    }

    /** Turns mock mode on or off. */
    public void a(boolean mockMode) throws RemoteException {
        a.a();
        a.b().a(mockMode);
    }

    void connect() {
        a.connected = true;
    }

    /** Stops the updates to every listener and callback of the client, and disconnects. */
    void disconnect() {
        List<zzcfi> transports = new ArrayList<>();
        synchronized (d) {
            transports.addAll(d.values());
            d.clear();
        }
        synchronized (callbackTransports) {
            transports.addAll(callbackTransports.values());
            callbackTransports.clear();
        }
        for (zzcfi transport : transports) {
            transport.a();
            try {
                a.b().a(zzcfq.a(transport, null));
            } catch (RemoteException e) {
                // The service runs in this process and throws none for this call.
            }
        }
        a.connected = false;
    }
}
