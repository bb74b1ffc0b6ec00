package com.calravik.retail.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.calravik.retail.backend.PlotBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PlotTest {
    private Application app;
    private PlotBackend backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        backend = new PlotBackend(0, new File(getClass().getClassLoader().getResource("plot-backend.json").toURI()));
        backend.start();
        app.getSharedPreferences("plot", Context.MODE_PRIVATE).edit().putString("PLOT_BASE_URL", backend.getUrl()).commit();
        Plot.sdk = null;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void locationNearAStoreLoadsItsRuleAndPostsItsNotification() throws Exception {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        PlotConfiguration configuration = new PlotConfiguration();
        configuration.setPublicToken("shop-token");
        Plot.start(app, configuration, false, true);

        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        final Location here = new MockedLocation(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(52.5201);
        here.setLongitude(13.4051);
        here.setAccuracy(30f);
        here.setTime(System.currentTimeMillis());
        waitFor(() -> {
            shadowOf(locationManager).simulateLocation(here);
            return shadowOf(notifications).getAllNotifications().size() == 1;
        });

        assertEquals("Welcome to the store", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());
        boolean located = false;
        for (JSONObject event : backend.getEvents()) {
            located |= "location_acquired".equals(event.getString("eventType"));
        }
        assertTrue(located);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            if (condition.call()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
