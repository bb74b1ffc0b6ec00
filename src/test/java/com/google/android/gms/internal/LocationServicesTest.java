/*
 * Checks the fused location and geofencing calls of LocationServices under Robolectric. Before
 * each test a GoogleApiClient is built with LocationServices.API, and positions are fed as GPS
 * fixes through the shadow LocationManager. One test checks that a listener sees fed locations
 * only while it is registered. The other registers a geofence with a broadcast PendingIntent and
 * checks the transition broadcasts that two fed positions produce.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationServicesTest {
    private Application app;
    private GoogleApiClient client;
    private ShadowLocationManager locationManager;

    @Before
    public void connect() {
        app = RuntimeEnvironment.getApplication();
        locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        client = new GoogleApiClient.Builder(app).addApi(LocationServices.API).build();
        client.b();
    }

    private void feed(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        locationManager.simulateLocation(location);
        // Idling the main looper runs the deliveries that the fed location queued, so the checks
        // after each feed see their result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listenerGetsLocationsFedToLocationManagerUntilRemoved() {
        final List<Location> received = new ArrayList<>();
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                received.add(location);
            }
        };
        LocationRequest request = LocationRequest.create().a(LocationRequest.PRIORITY_HIGH_ACCURACY);
        assertTrue(LocationServices.FusedLocationApi.requestLocationUpdates(client, request, listener).await().d());

        feed(52.52, 13.40);
        // Exactly one location, with the fed latitude to within 1e-9.
        assertEquals(1, received.size());
        assertEquals(52.52, received.get(0).getLatitude(), 1e-9);

        assertTrue(LocationServices.FusedLocationApi.removeLocationUpdates(client, listener).await().d());
        // After removal a further feed must not reach the listener, so the count stays at 1.
        feed(52.53, 13.41);
        assertEquals(1, received.size());
    }

    @Test
    public void geofenceSendsItsPendingIntentOnEnterAndExit() {
        Intent intent = new Intent("test.GEOFENCE").setPackage(app.getPackageName());
        // setPackage keeps the broadcast inside the app. FLAG_MUTABLE lets the sender add extras
        // to the intent when it fires.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(app, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        Geofence shop = new Geofence.Builder().a("shop").a(52.52, 13.40, 100f).a()
                .a(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT).b();
        GeofencingRequest request = new GeofencingRequest.Builder().a(Collections.singletonList(shop)).a().b();
        assertTrue(LocationServices.GeofencingApi.a(client, request, pendingIntent).await().d());

        // The first point is about 36 m from 52.52, 13.40 and the second is about 1.75 km away.
        feed(52.5203, 13.4002);
        feed(52.53, 13.42);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // getBroadcastIntents holds every broadcast the app sent, so exactly two means the enter
        // and exit broadcasts and nothing else.
        assertEquals(2, sent.size());
        GeofencingEvent enter = GeofencingEvent.a(sent.get(0));
        assertEquals(Geofence.GEOFENCE_TRANSITION_ENTER, enter.c());
        assertEquals("shop", enter.d().get(0).a());
        assertEquals(Geofence.GEOFENCE_TRANSITION_EXIT, GeofencingEvent.a(sent.get(1)).c());
    }
}
