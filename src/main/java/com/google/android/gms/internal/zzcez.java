/*
 * Interface of the remote location service, and every call can throw RemoteException. It has two
 * geofencing calls that report through zzcex, and a settings call answered through zzcfb with a
 * String argument. Two queries return a Location or a LocationAvailability for a String. The
 * remaining calls take a zzceu, a PendingIntent, a Location, a zzcdz, a zzcfq, a long with an
 * intent, or a boolean.
 */
package com.google.android.gms.internal;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationSettingsRequest;

public interface zzcez extends IInterface {
    /**
     * Both geofencing calls report back through a zzcex, whose methods carry only an int status.
     */
    void a(GeofencingRequest geofencingRequest, PendingIntent pendingIntent, zzcex geofencerCallbacks) throws RemoteException;
    void a(LocationSettingsRequest locationSettingsRequest, zzcfb locationSettingsCallback, String attributionTag) throws RemoteException;
    Location a(String attributionTag) throws RemoteException;
    LocationAvailability b(String attributionTag) throws RemoteException;
    void a(com.google.android.gms.location.zzag fusedLocationRequest, zzcex geofencerCallbacks) throws RemoteException;
    void a(zzceu fusedLocationProviderCallback) throws RemoteException;
    void a(PendingIntent intent) throws RemoteException;
    void a(Location location) throws RemoteException;
    void a(zzcdz fusedRequest) throws RemoteException;
    void a(long periodMillis, PendingIntent intent) throws RemoteException;
    void a(boolean mockMode) throws RemoteException;
    void a(zzcfq locationRequest) throws RemoteException;
}
