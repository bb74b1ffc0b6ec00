/*
 * Implements the fused-location API on a GoogleApiClient. The two getters fetch the client's zzcfk
 * through LocationServices.a and call it directly. Every other method wraps its arguments in a
 * zzcem subclass and hands that to client.a, which returns the PendingResult<Status>. The binder
 * work itself lives in that subclass's b method, so these methods only choose which subclass gets
 * built.
 */
package com.google.android.gms.internal;

import android.app.PendingIntent;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public final class zzceb implements FusedLocationProviderApi {
    @Override
    public final Location getLastLocation(GoogleApiClient client) {
        zzcfk stateHolder = LocationServices.a(client);

        Location location = null;
        try {
            location = stateHolder.m();
        } catch (Exception e) {
        }

        return location;
    }

    @Override
    public final PendingResult<Status> removeLocationUpdates(GoogleApiClient client, PendingIntent callbackIntent) {
        return client.a(new zzcel(client, callbackIntent));
    }

    @Override
    public final PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationCallback locationCallback) {
        return client.a(new zzced(client, locationCallback));
    }

    @Override
    public final PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        return client.a(new zzcek(client, listener));
    }

    @Override
    public final PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest locationRequest, PendingIntent callbackIntent) {
        return client.a(new zzcej(client, locationRequest, callbackIntent));
    }

    @Override
    public final PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest locationRequest, LocationCallback locationCallback, Looper looper) {
        // The Looper is passed on unchecked, and zzcei gives it to zzcgc.a(f) when wrapping the
        // callback.
        return client.a(new zzcei(client, locationRequest, locationCallback, looper));
    }

    @Override
    public final PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest locationRequest, LocationListener listener) {
        // This overload gets no Looper from the caller, and zzcec wraps the listener with
        // zzcgc.a(). So the calling thread's own Looper is checked here. Looper.myLooper() is null
        // on a thread where Looper.prepare() was never called.
        com.google.android.gms.common.internal.zzbq.a(Looper.myLooper(), "Calling thread must be a prepared Looper thread.");
        return client.a(new zzcec(client, locationRequest, listener));
    }

    @Override
    public final LocationAvailability getLocationAvailability(GoogleApiClient client) {
        zzcfk stateHolder = LocationServices.a(client);
        LocationAvailability locationAvailability = null;
        try {
            locationAvailability = stateHolder.s();
        } catch (Exception e) {
        }
        return locationAvailability;
    }
}
