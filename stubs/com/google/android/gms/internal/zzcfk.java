/*
 * Stand-in for Google Play services (play-services-location): the client of LocationServices.API
 * in a GoogleApiClient. It turns the location calls into calls of the service (zzcez).
 */
package com.google.android.gms.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.zzck;
import com.google.android.gms.common.api.internal.zzn;
import com.google.android.gms.common.internal.zzbq;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.zzag;

import java.util.Map;

/**
 * Checks the connected flag, then calls PlayServicesLocationService directly. It keeps one
 * transport per listener key, so registering a listener again replaces its earlier request. In
 * Play services the client binds to the Play services app and connects asynchronously; here
 * connect() only sets the flag, at once.
 */
public class zzcfk implements Api.zzb {
    public final zzcfd h;
    private final String packageName;

    public zzcfk(Context context) {
        this.h = new zzcfd(context);
        this.packageName = context.getPackageName();
    }

    @Override
    public void connect() {
        h.connect();
    }

    @Override
    public void disconnect() {
        h.disconnect();
    }

    /** The last known location. */
    public Location m() throws RemoteException {
        h.a.a();
        return h.a.b().a(packageName);
    }

    /** Whether locations can be had. */
    public LocationAvailability s() throws RemoteException {
        h.a.a();
        return h.a.b().b(packageName);
    }

    /** Starts updates to a LocationListener. */
    public void a(LocationRequest request, ListenerHolder<LocationListener> holder, zzceu callback) throws RemoteException {
        register(zzcfo.a(request), holder, h.d, true, callback);
    }

    /** Starts updates to a LocationCallback. */
    public void a(zzcfo request, ListenerHolder<LocationCallback> holder, zzceu callback) throws RemoteException {
        register(request, holder, h.callbackTransports, false, callback);
    }

    /** Stops the updates to a LocationCallback. */
    public void a(zzck key, zzceu callback) throws RemoteException {
        h.a.a();
        zzbq.a(key, "Invalid null callback key");
        zzcfi transport;
        synchronized (h.callbackTransports) {
            transport = h.callbackTransports.remove(key);
        }
        if (transport == null) {
            callback.a(new zzceo(Status.a));
            return;
        }
        transport.a();
        h.a.b().a(zzcfq.a(transport, callback));
    }

    /** Adds geofences. */
    public void a(GeofencingRequest request, PendingIntent pendingIntent, zzn<Status> result) throws RemoteException {
        h.a.a();
        zzbq.a(request, "geofencingRequest can't be null.");
        zzbq.a(pendingIntent, "PendingIntent must be specified.");
        h.a.b().a(request, pendingIntent, new GeofencerCallbacks(zzbq.a(result, "ResultHolder not provided.")));
    }

    /** Removes geofences. */
    public void a(zzag request, zzn<Status> result) throws RemoteException {
        h.a.a();
        zzbq.a(request, "removeGeofencingRequest can't be null.");
        h.a.b().a(request, new GeofencerCallbacks(zzbq.a(result, "ResultHolder not provided.")));
    }

    private void register(zzcfo request, ListenerHolder<?> holder, Map<zzck, zzcfi> transports, boolean listener, zzceu callback) throws RemoteException {
        h.a.a();
        zzcfi transport;
        synchronized (transports) {
            transport = transports.get(holder.getListenerKey());
            if (transport == null) {
                transport = new zzcfi(holder);
                transports.put(holder.getListenerKey(), transport);
            }
        }
        h.a.b().a(new zzcfq(1, request, listener ? transport : null, null, listener ? null : transport, callback.asBinder()));
    }

    /** Hands the geofencing service's status codes to the call's result. */
    private static final class GeofencerCallbacks extends zzcey {
        private final zzn<Status> result;

        GeofencerCallbacks(zzn<Status> result) {
            this.result = result;
        }

        @Override
        public void a(int statusCode) {
            result.a(new Status(statusCode));
        }

        @Override
        public void b(int statusCode) {
            result.a(new Status(statusCode));
        }

        @Override
        public void c(int statusCode) {
            result.a(new Status(statusCode));
        }
    }
}
