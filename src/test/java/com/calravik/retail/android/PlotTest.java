/*
 * Drives the geofencing SDK end to end under Robolectric. Each test starts a PlotBackend from the
 * plot-backend.json resource, stores its URL as the SDK's base URL, and starts Plot with a public
 * token. After that the tests reach the SDK only through its entry points: broadcasts to
 * PlotBroadcastHandler, task and messaging service starts, and simulated network locations.
 * Results are read back from the shadow NotificationManager, from the broadcasts and activities
 * the application recorded, and from the events the backend received. Most checks poll through
 * waitFor, which advances the main looper between tries so work posted there or run on other
 * threads has time to finish.
 */
package com.calravik.retail.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.device.AlarmScheduler;
import com.calravik.retail.android.internal.device.BroadcastPendingIntentFactory;
import com.calravik.retail.android.internal.device.SystemClockSource;
import com.calravik.retail.android.internal.models.LocationWithAccuracy;
import com.calravik.retail.android.internal.scheduling.SchedulerFactory;
import com.calravik.retail.android.internal.services2.LocationProvider;
import com.calravik.retail.android.internal.trigger.LocationFilter;
import com.calravik.retail.android.internal.trigger.TriggerObserver;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.backend.PlotBackend;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.nearby.Nearby;
import com.google.firebase.messaging.FirebaseMessaging;
import com.telbero.android.app.ShopDriver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

/**
 * The geofencing SDK's jobs, each from its entry point, against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PlotTest {
    private Application app;
    /**
     * Created and started in every setUp and stopped in tearDown. Tests change what it serves with
     * put and read what it received with getEvents and getRefused.
     */
    private PlotBackend backend;
    /**
     * Kept so feedLocation can simulate fixes from the network provider, the one setUp enables.
     */
    private LocationManager locationManager;
    /**
     * Tests count posted notifications through its shadow, and awaitNotificationAt expects exactly
     * one.
     */
    private NotificationManager notifications;

    /**
     * The order matters: permissions and the backend URL are in place before Plot.start, and a
     * test only begins once Plot reports itself enabled.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted up front, so the SDK starts with location access
        // already given.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The backend serves the JSON of the plot-backend.json test resource; if the resource is
        // missing, getResource returns null and toURI fails here with a NullPointerException.
        backend = new PlotBackend(0, new File(getClass().getClassLoader().getResource("plot-backend.json").toURI()));
        backend.start();
        // commit writes synchronously, unlike apply, so the URL is stored before Plot.start runs
        // below.
        app.getSharedPreferences("plot", Context.MODE_PRIVATE).edit().putString("PLOT_BASE_URL", backend.getUrl()).commit();
        // Clears the static SDK instance that an earlier test in the same JVM may have left,
        // before Plot.start runs again.
        Plot.sdk = null;
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // feedLocation simulates NETWORK_PROVIDER fixes, so that provider must be enabled for them
        // to be delivered.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PlotConfiguration configuration = new PlotConfiguration();
        configuration.setPublicToken("shop-token");
        Plot.start(app, configuration, false, true);
        // Startup is polled rather than asserted once, and fails after waitFor's 300 tries.
        waitFor(Plot::isEnabled);
    }

    @After
    public void tearDown() {
        // JUnit runs this after failing tests too, so every test's backend is stopped before the
        // next setUp starts another.
        backend.stop();
    }

    @Test
    public void syncWithNullBeaconsStillLoadsTheRules() throws Exception {
        // The beacons entry is served as JSON null, yet the store's rule must still load and post
        // its notification.
        backend.put("beacons", JSONObject.NULL);

        assertEquals("Welcome to the store", shadowOf(awaitNotificationAt(52.5201, 13.4051)).getContentText());
    }

    @Test
    public void phoneStateIsSentAgainWhenTheStoredFrameworkVersionIsMissing() throws Exception {
        // the first report's settings, without the framework version, as an SDK that kept none left them
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("plot.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The version row may not exist until the SDK has stored its first report's settings, so
        // the delete is retried until it removes exactly one row.
        waitFor(() -> db.delete("settings", "key = ?", new String[] {"PLOT_FRAMEWORK_VERSION"}) == 1);
        db.close();
        // A settings broadcast with an empty keys bundle; idling the main looper next lets its
        // handling run before the data update task starts.
        send(new Intent("com.calravik.settings").putExtra("keys", new Bundle()));
        shadowOf(Looper.getMainLooper()).idle();
        runTask("Plot-Efficient-Dataupdate");
        feedLocation(52.5201, 13.4051);

        // Two phone_state events in all: the first report's, and the one sent again once the
        // stored version row is gone.
        waitFor(() -> Collections.frequency(eventTypes(), "phone_state") == 2);
    }

    @Test
    public void locationNearAStoreLoadsItsRuleAndPostsItsNotification() throws Exception {
        Notification posted = awaitNotificationAt(52.5201, 13.4051);

        assertEquals("Welcome to the store", shadowOf(posted).getContentText());
        // The matching location must also have reached the backend as a location_acquired event.
        assertTrue(eventTypes().contains("location_acquired"));
        // the app's filter receiver answered the batch: its channel, icon and launch intent
        assertEquals("shopping_notification_channel", posted.getChannelId());
        assertEquals(com.telbero.android.lib.R.drawable.ic_shopping_cart_white_24dp, posted.getSmallIcon().getResId());
        // Two levels of PendingIntent: the content intent's saved intent carries another
        // PendingIntent under the pendingIntent extra, and that one's saved intent holds the
        // receiver id.
        PendingIntent launch = shadowOf(posted.contentIntent).getSavedIntent().getParcelableExtra("pendingIntent");
        assertEquals("calraVik", shadowOf(launch).getSavedIntent().getStringExtra("sg-push-receiver-id"));
    }

    @Test
    public void settingsBundleGivesTheNotificationItsIconAndColour() throws Exception {
        // the app's own filter gives its notifications their look: this is the SDK's look without it
        app.getPackageManager().setComponentEnabledSetting(new ComponentName(app,
                        "com.telbero.android.lib.controller.geofencing.calravik.SGPlotNotificationFilterReceiver"),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // Keys sent through the settings broadcast; the posted notification must use exactly this
        // icon and this colour.
        Bundle keys = new Bundle();
        keys.putInt("small_icon", android.R.drawable.ic_dialog_map);
        // The int literal is compared as-is with Notification.color below.
        keys.putInt("accent_color", 0xFF00AA00);
        send(new Intent("com.calravik.settings").putExtra("keys", keys));

        Notification posted = awaitNotificationAt(52.5201, 13.4051);
        assertEquals(android.R.drawable.ic_dialog_map, posted.getSmallIcon().getResId());
        assertEquals(0xFF00AA00, posted.color);
    }

    @Test
    public void disableStopsTheSdkAndEnableStartsItAgain() throws Exception {
        // Each state change is polled for rather than asserted right after the call, so either
        // call may complete after it returns.
        Plot.disable();
        waitFor(() -> !Plot.isEnabled());
        Plot.enable();
        waitFor(Plot::isEnabled);
    }

    @Test
    public void clickOnTheNotificationTellsTheAppItWasOpened() throws Exception {
        // Sending the notification's content intent plays the user's tap. The app must then get a
        // broadcast named after its package that carries the tapped notification with its data
        // URL.
        awaitNotificationAt(52.5201, 13.4051).contentIntent.send();

        Intent opened = awaitBroadcast(app.getPackageName() + ".plot.OpenedNotification");
        FilterableNotification notification = opened.getParcelableExtra("notification");
        assertEquals("https://shop.example/offers", notification.getData());
    }

    @Test
    public void listQueryAnswersWithTheSentNotificationsUntilCleared() throws Exception {
        // A notification is sent first so the list query has an entry to report.
        awaitNotificationAt(52.5201, 13.4051);

        send(new Intent("com.calravik.internal.list_sent_notifications"));

        Intent answer = awaitBroadcast("com.calravik.internal.list_sent_notifications_response");
        ArrayList<FilterableNotification> sent = answer.getParcelableArrayListExtra("value");
        // store-1 is the id of the notification posted for the store location.
        assertEquals("store-1", sent.get(0).getId());

        send(new Intent("com.calravik.internal.clear_sent_notifications"));
        send(new Intent("com.calravik.internal.list_sent_notifications"));
        // After the clear, a second list query must eventually answer with an empty list.
        // awaitBroadcast keeps the last matching broadcast it sees, so the newer response replaces
        // the first one in this check.
        waitFor(() -> awaitBroadcast("com.calravik.internal.list_sent_notifications_response")
                .getParcelableArrayListExtra("value").isEmpty());
    }

    @Test
    public void statusQueryAnswersOkAfterADataUpdate() throws Exception {
        // The posted notification shows the rules were loaded before the status is asked for.
        awaitNotificationAt(52.5201, 13.4051);

        // replyToClass names the handler class; the answer is read from the application's recorded
        // broadcasts.
        send(new Intent("plot.internal.get_status").putExtra("replyToClass", PlotBroadcastHandler.class.getName()));

        assertEquals("OK", awaitBroadcast("plot.internal.get_status_response").getStringExtra("status"));
    }

    @Test
    public void scheduledDataUpdateSendsHeartbeatAndPhoneState() throws Exception {
        // The data update task is run by its tag and followed by a location. heartbeat is polled
        // for, and phone_state must then already be among the uploaded events.
        runTask("Plot-Efficient-Dataupdate");
        feedLocation(52.5201, 13.4051);

        waitFor(() -> eventTypes().contains("heartbeat"));
        assertTrue(eventTypes().contains("phone_state"));
    }

    @Test
    public void attributionEventReachesTheBackEnd() throws Exception {
        // The broadcast only hands over the event. It is checked for only after a data update task
        // and a location, polling until the backend has an attribution event.
        send(new Intent("com.calravik.internal.send_attribution_event").putExtra("actionName", "open_offer"));
        runTask("Plot-Efficient-Dataupdate");
        feedLocation(52.5201, 13.4051);

        waitFor(() -> eventTypes().contains("attribution"));
    }

    @Test
    public void debugLogIsOfferedToAMailApp() throws Exception {
        // A warning is logged first so the debug log has content to send.
        Logger.logWarning(app, "PlotTest", "A warning for the debug log");
        send(new Intent("com.calravik.sendlog"));

        // peek leaves the started activity queued, so getNextStartedActivity below still returns
        // it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The log is attached as a content URI, not as a file path.
        assertEquals("content", ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void testLocationIsMatchedInDebugMode() throws Exception {
        Bundle keys = new Bundle();
        keys.putBoolean("plot.debugEnabled", true);
        // Debug mode is switched on before the test location is sent.
        send(new Intent("com.calravik.settings").putExtra("keys", keys));
        Location store = new Location("test");
        store.setLatitude(52.5201);
        store.setLongitude(13.4051);
        // Set to 10 m accuracy at the store's coordinates. No feedLocation follows, so this test
        // location is the only one that can be matched.
        store.setAccuracy(10f);
        send(new Intent("com.calravik.test_location").putExtra("location", store));
        runTask("Plot-Efficient-Dataupdate");

        waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);
    }

    @Test
    public void emulatorTestingRunsTheForegroundService() throws Exception {
        // the host hands a binding client the binder that the service gives
        Intent bind = new Intent(app, EmulatorTestingService.class);
        EmulatorTestingService service = Robolectric.buildService(EmulatorTestingService.class, bind).create().get();
        // Registers the created service's binder for its component, so a later bindService to it
        // is handed that binder.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), service.onBind(bind));
        Bundle keys = new Bundle();
        keys.putBoolean("plot.emulatorTesting", true);
        send(new Intent("com.calravik.settings").putExtra("keys", keys));

        // Turning the key on must start the service by its class and then put it in the foreground
        // with a notification.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(EmulatorTestingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        waitFor(() -> shadowOf(service).getLastForegroundNotification() != null);
    }

    @Test
    public void pushMessageAddsARuleThatTheNextLocationMatches() throws Exception {
        awaitNotificationAt(52.5201, 13.4051);
        // org.json accepts the single-quoted strings. The rule's centre is 52.5251, 13.4051, which
        // is 0.005 degrees of latitude, about 556 m, north of the store point that gave the first
        // notification.
        JSONObject rule = new JSONObject("{'id': 'pushed-1', 'location': {'latitude': 52.5251, 'longitude': 13.4051},"
                + " 'message': 'Pushed offer', 'data': '', 'matchRange': 200, 'trigger': 'enter'}");
        // the back end that pushes a rule serves it from then on too
        backend.put("notifications", new JSONObject(new String(java.nio.file.Files.readAllBytes(new File(getClass().getClassLoader()
                .getResource("plot-backend.json").toURI()).toPath()), "UTF-8")).getJSONArray("notifications").put(rule));
        // The push carries the same public token as the configuration and the rule in its
        // geofenceNotifications list.
        JSONObject push = new JSONObject().put("publicToken", "shop-token").put("geofenceNotifications", new JSONArray().put(rule));
        // The payload is UTF-8 JSON, gzipped and then Base64-encoded into the plot extra of a
        // messaging intent from the token's _android topic.
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            out.write(push.toString().getBytes("UTF-8"));
        }
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/shop-token_android")
                .putExtra("plot", Base64.getEncoder().encodeToString(zipped.toByteArray()));
        // The messaging service is created and started directly with that intent.
        Robolectric.buildService(QuickSyncFirebaseMessagingService.class, message).create().startCommand(0, 1);

        // The pushed rule's centre is fed on every try until a second notification joins the
        // first.
        waitFor(() -> {
            feedLocation(52.5251, 13.4051);
            return shadowOf(notifications).getAllNotifications().size() == 2;
        });
        List<CharSequence> texts = new ArrayList<>();
        for (Notification posted : shadowOf(notifications).getAllNotifications()) {
            texts.add(shadowOf(posted).getContentText());
        }
        // The list of texts is the failure message, so a failure shows what was posted instead.
        assertTrue(texts.toString(), texts.contains("Pushed offer"));
    }

    @Test
    public void fallbackAlarmsRunTheDataUpdateAndTheLocationCheck() throws Exception {
        // without Play services Plot joins these alarm handlers; the stand-in reports it present, so join them here
        Plot.Sdk sdk = Plot.initialize(app);
        SystemClockSource clock = new SystemClockSource();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Built with the SDK's own settings, scheduler and permission checker. Its location
        // provider reports zero accuracy and zero distance for any location.
        SchedulerFactory fallback = new SchedulerFactory(app, clock, new AlarmScheduler(alarmManager, clock),
                new BroadcastPendingIntentFactory(app), sdk.settings, new LocationFilter(clock, 10 * 60 * 1000),
                sdk.scheduler, new LocationProvider() {
                    @Override public double getAccuracy() { return 0; }
                    @Override public double getDistanceTo(Optional<LocationWithAccuracy> other) { return 0; }
                }, sdk.permissionChecker, true, 102);
        sdk.handlers.addAll(fallback.getDelegates());
        List<String> ran = new ArrayList<>();
        // The labels record which callback ran. The checks at the end need onExit, recorded as
        // data update, to have run and onEnter, recorded as dwell, never to have run.
        fallback.getTriggerController().setListener(new TriggerObserver() {
            @Override public void onEnter(ResultListener callback) { ran.add("dwell"); }
            @Override public void onExit(ResultListener callback) { ran.add("data update"); }
        });
        // The trigger source's handler records location each time it fires.
        fallback.getTriggerSource().setHandler(callback -> ran.add("location"));

        fallback.getTriggerController().start();
        fallback.getTriggerSource().triggerWithCode(0, null);
        // alarmFor fails with an AssertionError unless an alarm with this action is already
        // scheduled. Its PendingIntent is sent at once instead of waiting for the alarm time.
        alarmFor(alarmManager, "com.calravik.job.dataupdate").operation.send();
        ShadowAlarmManager.ScheduledAlarm locationCheck = alarmFor(alarmManager, "com.calravik.fallback-slc");
        // The location-check alarm must repeat hourly: 3600 * 1000 = 3,600,000 ms.
        assertEquals(3600 * 1000L, locationCheck.getIntervalMs());
        locationCheck.operation.send();
        // Locations are fed until the trigger source's handler has run.
        waitFor(() -> {
            feedLocation(52.5201, 13.4051);
            return ran.contains("location");
        });
        assertTrue(ran.contains("data update"));
        assertFalse(ran.contains("dwell"));
    }

    @Test
    public void secondStartWithAnotherTokenSyncsWithIt() throws Exception {
        // an event waits for the next upload while the token changes
        send(new Intent("com.calravik.internal.send_attribution_event").putExtra("actionName", "open_offer"));
        // Idling the main looper lets the broadcast's handling finish before the token changes.
        shadowOf(Looper.getMainLooper()).idle();
        // The backend switches to the new token before the second start uses it.
        backend.put("publicToken", "second-token");
        PlotConfiguration configuration = new PlotConfiguration();
        configuration.setPublicToken("second-token");
        Plot.start(app, configuration, false, true);
        // as over a real network, the back end answers after the SDK's worker has handled the start
        CountDownLatch handled = new CountDownLatch(1);
        // The outer observer only registers the inner one when it runs, so the count-down comes
        // from a scheduler notification later than the first one after registration.
        Plot.sdk.scheduler.addObserver(() -> Plot.sdk.scheduler.addObserver(handled::countDown));
        // Fails the test if that notification does not come within 30 seconds.
        assertTrue(handled.await(30, TimeUnit.SECONDS));

        // The waiting event must still arrive, and after settle() the backend must have refused no
        // request.
        waitFor(() -> eventTypes().contains("attribution"));
        ShopDriver.settle();
        assertEquals(0, backend.getRefused());
    }

    @Test
    public void syncSubscribesThePushTopicOfTheToken() throws Exception {
        // Unsubscribing first means the topic, the public token plus _android, can only be present
        // again if the sync subscribed it.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("shop-token_android");

        awaitNotificationAt(52.5201, 13.4051);

        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("shop-token_android"));
    }

    @Test
    public void beaconUuidFromTheBackEndIsSubscribedThroughNearby() throws Exception {
        UUID uuid = UUID.fromString("12345678-1234-4234-8234-123456789abc");
        // The backend serves a fixed UUID. Locations are then fed until Nearby lists it among its
        // subscribed iBeacon UUIDs.
        backend.put("beaconUuid", uuid.toString());

        waitFor(() -> {
            feedLocation(52.5201, 13.4051);
            return Nearby.getSubscribedIBeaconUuids().contains(uuid);
        });
    }

    @Test
    public void testIntentReachesTheGeotriggerHandler() throws Exception {
        Geotrigger store = new Geotrigger("store-1", "match-1", "Store", "", 52.5201, 13.4051, 200, "geofence", "enter", 0);
        Intent intent = GeotriggerHandlerBroadcastReceiver.createTestHandlerIntent(app, Collections.singletonList(store));
        // onReceive is called directly on a handler that returns its input unchanged, so the test
        // checks only that the list built into the intent comes back from it.
        new GeotriggerHandlerBroadcastReceiver() {
            @Override
            public List<Geotrigger> handleGeotriggers(List<Geotrigger> geotriggers) {
                return geotriggers;
            }
        }.onReceive(app, intent);

        assertEquals(Collections.singletonList(store), GeotriggerHandlerBroadcastReceiver.getTestedGeotriggersForIntent(intent));
    }

    @Test
    public void testIntentReachesTheAppsNotificationFilter() throws Exception {
        FilterableNotification offer = new FilterableNotification("store-1", "match-1", "Welcome to the store", "",
                52.5201, 13.4051, 200, "notification", "geofence", "enter", 0, 0, 0);
        Intent intent = NotificationFilterBroadcastReceiver.createTestFilterIntent(app, Collections.singletonList(offer));
        // Unlike the geotrigger test, this one goes through sendBroadcast and idles the main
        // looper, so the app's filter receiver handles the intent; the channel it sets shows that
        // it ran.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();

        List<FilterableNotification> filtered = NotificationFilterBroadcastReceiver.getTestedNotificationsForIntent(intent);
        assertEquals("shopping_notification_channel", filtered.get(0).getNotification().getChannelId());
    }

    /**
     * Feeds the location again on every try and waits for exactly one posted notification, so it
     * times out if another is already there. It returns that notification.
     */
    private Notification awaitNotificationAt(double latitude, double longitude) throws Exception {
        waitFor(() -> {
            feedLocation(latitude, longitude);
            return shadowOf(notifications).getAllNotifications().size() == 1;
        });
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    /**
     * Matches each scheduled alarm's saved intent action and returns the first alarm that matches.
     */
    private static ShadowAlarmManager.ScheduledAlarm alarmFor(AlarmManager alarmManager, String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm for " + action);
    }

    /**
     * Each fix comes from the network provider with 30 m accuracy and the current wall-clock time,
     * and is delivered through the shadow LocationManager.
     */
    private void feedLocation(double latitude, double longitude) {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setAccuracy(30f);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(here);
    }

    private void send(Intent intent) {
        // setClass makes the intent explicit, so only PlotBroadcastHandler receives it.
        app.sendBroadcast(intent.setClass(app, PlotBroadcastHandler.class));
    }

    /**
     * Builds a new PlotTaskService per call and starts it with the execute-task action and the tag
     * extra, passing flags 0 and start id 1.
     */
    private void runTask(String tag) {
        Intent intent = new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK).putExtra("tag", tag);
        Robolectric.buildService(PlotTaskService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Rescans every broadcast the application has recorded on each try and keeps the last one with
     * the action, so a newer answer replaces an older one. The one-element array lets the lambda
     * set the result.
     */
    private Intent awaitBroadcast(String action) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                if (action.equals(intent.getAction())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Collects the eventType of each event the backend received, in the backend's order. getString
     * throws a JSONException for an event without that field.
     */
    private List<String> eventTypes() throws Exception {
        List<String> types = new ArrayList<>();
        for (JSONObject event : backend.getEvents()) {
            types.add(event.getString("eventType"));
        }
        return types;
    }

    /**
     * The condition is checked before any waiting, so one that is already true returns at once.
     * After 300 misses, or 150 s of main-looper time and about 6 s of real sleep, the test fails
     * with timed out.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            if (condition.call()) {
                return;
            }
            // Each miss runs 500 ms of queued main-looper work, then sleeps 20 ms so other threads
            // can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
