/*
 * Stand-in for Google Play services: the location service of the Play-services app, here in this
 * process. Location requests go on to Android's LocationManager (the provider chosen by priority);
 * each location goes to the request's listener transport or PendingIntent, and is checked against
 * the added geofences: a geofence's PendingIntent is sent with an enter or exit transition when a
 * location enters or leaves it. Activity recognition and device orientation are not part of it.
 */
package com.google.android.gms.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.zzag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves location updates and geofences in this process by direct calls, through one shared
 * instance that is remade when the application context changes. Play services instead runs its
 * fused provider in its own app and blends several sources. Here each request is mapped by
 * priority to one LocationManager provider, and activity recognition, settings checks and device
 * orientation all throw RemoteException.
 */
public final class PlayServicesLocationService implements zzcez {
    private static final int MAX_GEOFENCES = 100;
    private static final int MAX_GEOFENCE_PENDING_INTENTS = 5;

    private static PlayServicesLocationService instance;

    /** The service of the application. */
    public static synchronized PlayServicesLocationService get(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != application) {
            instance = new PlayServicesLocationService(application);
        }
        return instance;
    }

    private final Context context;
    private final LocationManager locationManager;
    private final List<Registration> registrations = new ArrayList<>();
    private final Map<PendingIntent, List<GeofenceState>> geofences = new LinkedHashMap<>();
    private final Registration geofenceMonitor = new Registration(null, null, null);
    private boolean mockMode;
    private Location lastLocation;

    private PlayServicesLocationService(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public IBinder asBinder() {
        // The service lives in this process and is called directly.
        return null;
    }

    @Override
    public synchronized void a(GeofencingRequest request, PendingIntent pendingIntent, zzcex callbacks) throws RemoteException {
        List<Geofence> added = request.getGeofences();
        int count = added.size();
        for (Map.Entry<PendingIntent, List<GeofenceState>> entry : geofences.entrySet()) {
            for (GeofenceState state : entry.getValue()) {
                if (!contains(added, state.geofence.a())) {
                    count++;
                }
            }
        }
        if (count > MAX_GEOFENCES) {
            callbacks.a(GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES);
            return;
        }
        if (!geofences.containsKey(pendingIntent) && geofences.size() >= MAX_GEOFENCE_PENDING_INTENTS) {
            callbacks.a(GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS);
            return;
        }
        // A geofence replaces the one with the same request id.
        for (List<GeofenceState> states : geofences.values()) {
            for (Iterator<GeofenceState> it = states.iterator(); it.hasNext(); ) {
                if (contains(added, it.next().geofence.a())) {
                    it.remove();
                }
            }
        }
        List<GeofenceState> states = geofences.get(pendingIntent);
        if (states == null) {
            states = new ArrayList<>();
            geofences.put(pendingIntent, states);
        }
        for (Geofence geofence : added) {
            // Of the initial triggers, only enter is honoured. Play services also offers initial
            // exit and dwell, and it drops a geofence once its expiration duration passes, which
            // this code never does.
            states.add(new GeofenceState(geofence, request.triggersOnEnter()));
        }
        if (!geofenceMonitor.started) {
            geofenceMonitor.start();
        }
        callbacks.a(CommonStatusCodes.SUCCESS);
        if (lastLocation != null) {
            checkGeofences(lastLocation);
        }
    }

    @Override
    public void a(LocationSettingsRequest request, zzcfb callbacks, String attributionTag) throws RemoteException {
        throw new RemoteException("Location settings are not part of this stand-in");
    }

    @Override
    public synchronized Location a(String attributionTag) {
        // Play services gives its fused last location. Here the newest fix by elapsed-realtime
        // stamp wins, among the stored location and each enabled provider's last known one.
        Location newest = lastLocation;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getElapsedRealtimeNanos() > newest.getElapsedRealtimeNanos())) {
                newest = location;
            }
        }
        return newest;
    }

    @Override
    public LocationAvailability b(String attributionTag) {
        return new LocationAvailability(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    @Override
    public synchronized void a(zzag request, zzcex callbacks) throws RemoteException {
        geofences.remove(request.getPendingIntent());
        if (geofences.isEmpty()) {
            geofenceMonitor.stop();
        }
        callbacks.c(CommonStatusCodes.SUCCESS);
    }

    /** Flushes batched locations; none are batched here. */
    @Override
    public void a(zzceu callback) throws RemoteException {
        callback.a(new zzceo(Status.a));
    }

    @Override
    public void a(PendingIntent intent) throws RemoteException {
        throw new RemoteException("Activity recognition is not part of this stand-in");
    }

    /** Reports a mock location, in mock mode. */
    @Override
    public synchronized void a(Location location) {
        if (mockMode) {
            onLocation(null, location);
        }
    }

    @Override
    public void a(zzcdz request) throws RemoteException {
        throw new RemoteException("Device orientation is not part of this stand-in");
    }

    @Override
    public void a(long periodMillis, PendingIntent intent) throws RemoteException {
        throw new RemoteException("Activity recognition is not part of this stand-in");
    }

    /** In mock mode only mock locations are reported. */
    @Override
    public synchronized void a(boolean mockMode) {
        this.mockMode = mockMode;
    }

    @Override
    public synchronized void a(zzcfq request) throws RemoteException {
        IBinder transport = request.listener != null ? request.listener : request.callback;
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if ((transport != null && registration.transport == transport)
                    || (request.pendingIntent != null && request.pendingIntent.equals(registration.pendingIntent))) {
                registration.stop();
                it.remove();
            }
        }
        if (request.operation == 1) {
            // The request's update count and fastest interval are not read. Updates go on until
            // they are removed, until the bound in request.a passes, or until the PendingIntent is
            // cancelled, whereas Play services honours both settings.
            Registration registration = new Registration(request.request.request, (zzcfi) transport, request.pendingIntent);
            registrations.add(registration);
            registration.start();
        }
        zzceu callback = zzcew.of(request.fusedCallback);
        if (callback != null) {
            callback.a(new zzceo(Status.a));
        }
    }

    /** Takes a location for one registration, or for all of them when null. */
    private synchronized void onLocation(Registration target, Location location) {
        lastLocation = location;
        for (Registration registration : target != null ? Collections.singletonList(target) : new ArrayList<>(registrations)) {
            registration.deliver(location);
        }
        checkGeofences(location);
    }

    private void checkGeofences(Location location) {
        for (Map.Entry<PendingIntent, List<GeofenceState>> entry : geofences.entrySet()) {
            ArrayList<String> entered = new ArrayList<>();
            ArrayList<String> exited = new ArrayList<>();
            for (GeofenceState state : entry.getValue()) {
                // Only enter and exit come out of update, so a geofence watched for dwell gets no
                // event. Play services sends dwell after the loitering delay.
                int transition = state.update(location);
                if ((transition & state.geofence.getTransitionTypes()) != 0) {
                    (transition == Geofence.GEOFENCE_TRANSITION_ENTER ? entered : exited).add(state.geofence.a());
                }
            }
            if (!entered.isEmpty()) {
                send(entry.getKey(), GeofencingEvent.toIntent(Geofence.GEOFENCE_TRANSITION_ENTER, entered));
            }
            if (!exited.isEmpty()) {
                send(entry.getKey(), GeofencingEvent.toIntent(Geofence.GEOFENCE_TRANSITION_EXIT, exited));
            }
        }
    }

    /** Location was turned off: each geofence PendingIntent gets an error, and the geofences go. */
    private synchronized void onGeofencingUnavailable() {
        for (PendingIntent pendingIntent : geofences.keySet()) {
            send(pendingIntent, GeofencingEvent.toErrorIntent(GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE));
        }
        geofences.clear();
        geofenceMonitor.stop();
    }

    private boolean send(PendingIntent pendingIntent, Intent fillIn) {
        try {
            pendingIntent.send(context, 0, fillIn);
            return true;
        } catch (PendingIntent.CanceledException e) {
            return false;
        }
    }

    private static boolean contains(List<Geofence> geofences, String requestId) {
        for (Geofence geofence : geofences) {
            if (geofence.a().equals(requestId)) {
                return true;
            }
        }
        return false;
    }

    /** A geofence and whether the last location was inside it (null before the first). */
    private static final class GeofenceState {
        final Geofence geofence;
        final boolean triggerOnEnter;
        Boolean inside;

        GeofenceState(Geofence geofence, boolean triggerOnEnter) {
            this.geofence = geofence;
            this.triggerOnEnter = triggerOnEnter;
        }

        /** Takes the location; returns the transition it makes, 0 for none. */
        int update(Location location) {
            float[] distance = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), geofence.getLatitude(), geofence.getLongitude(), distance);
            boolean nowInside = distance[0] <= geofence.getRadius();
            Boolean before = inside;
            inside = nowInside;
            if (before == null) {
                return nowInside && triggerOnEnter ? Geofence.GEOFENCE_TRANSITION_ENTER : 0;
            }
            if (before == nowInside) {
                return 0;
            }
            return nowInside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
        }
    }

    /**
     * One request's registration with the LocationManager; without a request it watches for the
     * geofences (GPS, every location).
     */
    private final class Registration implements android.location.LocationListener {
        final LocationRequest request;
        final zzcfi transport;
        final PendingIntent pendingIntent;
        boolean started;

        Registration(LocationRequest request, zzcfi transport, PendingIntent pendingIntent) {
            this.request = request;
            this.transport = transport;
            this.pendingIntent = pendingIntent;
        }

        void start() {
            String provider = LocationManager.GPS_PROVIDER;
            long interval = 0;
            float displacement = 0;
            if (request != null) {
                int priority = request.getPriority();
                provider = priority == LocationRequest.PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER
                        : priority == LocationRequest.PRIORITY_NO_POWER ? LocationManager.PASSIVE_PROVIDER
                        : LocationManager.NETWORK_PROVIDER;
                interval = request.getInterval();
                displacement = request.getSmallestDisplacement();
            }
            locationManager.requestLocationUpdates(provider, interval, displacement, this, Looper.getMainLooper());
            started = true;
        }

        void stop() {
            locationManager.removeUpdates(this);
            started = false;
        }

        void deliver(Location location) {
            if (request == null) {
                return;
            }
            if (SystemClock.elapsedRealtime() > request.a) {
                stop();
                registrations.remove(this);
                return;
            }
            if (transport != null) {
                transport.deliver(Collections.singletonList(location));
            } else if (!send(pendingIntent, LocationResult.create(Collections.singletonList(location)).toIntent())) {
                stop();
                registrations.remove(this);
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            if (!mockMode) {
                onLocation(this, location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (this == geofenceMonitor) {
                onGeofencingUnavailable();
            }
        }
    }
}
