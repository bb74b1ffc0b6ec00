/*
 * Keeps one process-wide Sdk. The synchronized initialize builds it lazily, and the Sdk joins the
 * database stores, the trigger provider, the matching and delivery services and the intent
 * handlers. init and start feed the configuration in. start packs it into a Bundle and dispatches
 * it through BroadcastHandlerService to PlotBroadcastHandler; enable and disable dispatch bare
 * action intents the same way. send and isEnabled read the static field without the lock and treat
 * null as not yet initialized, so they drop the action or answer false until initialize has run.
 */
package com.calravik.retail.android;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;

import com.calravik.retail.android.internal.IntentHandler;
import com.calravik.retail.android.internal.ObserverRegistry;
import com.calravik.retail.android.internal.beacons.TriggerFactory;
import com.calravik.retail.android.internal.core.http.EventUploader;
import com.calravik.retail.android.internal.core.http.HttpClient;
import com.calravik.retail.android.internal.core.log.FileLogger;
import com.calravik.retail.android.internal.core.log.LogExporter;
import com.calravik.retail.android.internal.database.BeaconRegionDao;
import com.calravik.retail.android.internal.database.CooldownStampDao;
import com.calravik.retail.android.internal.database.DatabaseHelper;
import com.calravik.retail.android.internal.database.EventDao;
import com.calravik.retail.android.internal.database.NotificationStore;
import com.calravik.retail.android.internal.database.OpenedNotificationDao;
import com.calravik.retail.android.internal.database.SentRecordDao;
import com.calravik.retail.android.internal.database.SqliteLocationHistory;
import com.calravik.retail.android.internal.database.SqliteNotificationStore;
import com.calravik.retail.android.internal.database.SqliteSettingsStore;
import com.calravik.retail.android.internal.device.AlarmScheduler;
import com.calravik.retail.android.internal.device.AppLinkOpener;
import com.calravik.retail.android.internal.device.BatteryChargingChecker;
import com.calravik.retail.android.internal.device.BroadcastPendingIntentFactory;
import com.calravik.retail.android.internal.device.DebugNotifier;
import com.calravik.retail.android.internal.device.InstallationIdProvider;
import com.calravik.retail.android.internal.device.LogcatLogger;
import com.calravik.retail.android.internal.device.NotificationPoster;
import com.calravik.retail.android.internal.device.SettingsStore;
import com.calravik.retail.android.internal.device.SystemClockSource;
import com.calravik.retail.android.internal.device.SystemInfo;
import com.calravik.retail.android.internal.device.UuidProvider;
import com.calravik.retail.android.internal.events.BroadcastStatusHandler;
import com.calravik.retail.android.internal.launch.IntentLauncher;
import com.calravik.retail.android.internal.launch.LandingPageOpener;
import com.calravik.retail.android.internal.scheduling.SchedulerFactory;
import com.calravik.retail.android.internal.service.geofence.BeaconMatchingService;
import com.calravik.retail.android.internal.service.geofence.CommonMatchingService;
import com.calravik.retail.android.internal.service.geofence.GeofenceEventListener;
import com.calravik.retail.android.internal.service.geofence.GeofenceMatchService;
import com.calravik.retail.android.internal.service.geofence.GeofenceMatcher;
import com.calravik.retail.android.internal.service.geofence.HeartbeatReporter;
import com.calravik.retail.android.internal.service.geofence.PollingDelayPolicy;
import com.calravik.retail.android.internal.services.RequestErrorHandler;
import com.calravik.retail.android.internal.services.CompositeRequestErrorHandler;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.services2.AttributionHandler;
import com.calravik.retail.android.internal.services2.BasicDatabaseThreadRunner;
import com.calravik.retail.android.internal.services2.EmulatorTestingController;
import com.calravik.retail.android.internal.services2.ListReceiver;
import com.calravik.retail.android.internal.services2.PhoneStateReporter;
import com.calravik.retail.android.internal.services2.RetryScheduler;
import com.calravik.retail.android.internal.services2.SettingsReceiver;
import com.calravik.retail.android.internal.services2.TagMatcher;
import com.calravik.retail.android.internal.trigger.LocationFilter;
import com.calravik.retail.android.internal.trigger.TriggerConfig;
import com.calravik.retail.android.internal.trigger.TriggerObserver;
import com.calravik.retail.android.internal.trigger.TriggerProvider;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.LockFactory;
import com.calravik.retail.android.internal.util.MatchItemFactory;
import com.calravik.retail.android.internal.util.NotificationIntents;
import com.calravik.retail.android.internal.util.PermissionChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * The SDK's entry point: it builds the SDK's parts once per process and starts, enables and
 * disables it.
 */
public final class Plot {
    /**
     * Given to the HttpClient and the PhoneStateReporter when the parts are built, and returned by
     * getVersion.
     */
    private static final String VERSION = "1.0";

    /**
     * Written only inside the synchronized initialize; send and isEnabled read it unsynchronized
     * and treat null as not initialized.
     */
    static Sdk sdk;

    /**
     * Static members only; never instantiated.
     */
    private Plot() {
    }

    /**
     * Builds the SDK's parts, once.
     *
     * @param context Any context of the app.
     * @return the SDK's parts
     */
    public static synchronized Sdk initialize(Context context) {
        // The application context is kept, not the passed one, so the Sdk, held in a static field
        // for the process's life, keeps no activity alive.
        if (sdk == null) {
            sdk = new Sdk(context.getApplicationContext());
        }
        return sdk;
    }

    /**
     * Initializes the SDK from the app's activity: asks for the location permission and hands the
     * configuration to the app's config hook, or starts with it when the app has none.
     */
    public static void init(Activity activity) {
        // Repeated calls return the same Sdk; only the first builds the parts.
        Sdk parts = initialize(activity);
        parts.permissionChecker.attachActivity(activity);
        // The hook action is the package-qualified name from NotificationIntents, and setPackage
        // limits both the receiver lookup and the broadcast to this app.
        Intent hook = new Intent(NotificationIntents.qualifyName(activity, "plot.ConfigHook"));
        hook.setPackage(activity.getPackageName());
        // With no receiver for the hook, the SDK starts at once with the asset configuration and
        // both flags false. Otherwise init does not call start, and the receiver gets the
        // configuration as a Serializable extra.
        if (activity.getPackageManager().queryBroadcastReceivers(hook, 0).isEmpty()) {
            start(activity, parts.configuration, false, false);
        } else {
            hook.putExtra("plotConfiguration", parts.configuration);
            activity.sendBroadcast(hook);
        }
    }

    /**
     * Starts the SDK with the configuration: its settings are stored, and the SDK is enabled when
     * this is the first run and the configuration says so.
     */
    public static void start(Context context, PlotConfiguration configuration, boolean forceUpdateLocation, boolean startPlot) {
        // Makes sure the Sdk exists before the settings intent is handled; the returned parts are
        // not needed here.
        initialize(context);
        Bundle keys = new Bundle();
        // public_token is put only when set, so a missing token leaves the key absent from the
        // bundle instead of holding null.
        if (configuration.getPublicToken() != null) {
            keys.putString("public_token", configuration.getPublicToken());
        }
        keys.putBoolean("enable_on_first_run", configuration.isEnableOnFirstRun());
        keys.putBoolean("plot.debugEnabled", configuration.isDebug());
        keys.putBoolean("force_update", forceUpdateLocation);
        keys.putBoolean("start_plot", startPlot);
        // Logger's debug flag is switched here, synchronously, before the dispatched settings
        // intent is processed.
        Logger.debugEnabled = configuration.isDebug();
        // An explicit intent to PlotBroadcastHandler that carries the whole bundle under the
        // single extra "keys".
        Intent intent = new Intent("com.calravik.settings", null, context, PlotBroadcastHandler.class);
        intent.putExtra("keys", keys);
        BroadcastHandlerService.dispatch("Plot", context, intent);
    }

    /** Enables the SDK: it starts matching the device's location. */
    public static void enable() {
        send("com.calravik.internal.start_service");
    }

    /** Disables the SDK: it stops matching. */
    public static void disable() {
        send("com.calravik.internal.stop_service");
    }

    /**
     * Copies the static field once, so the null check and the dispatch use the same Sdk; before
     * initialize the action is dropped without error.
     */
    private static void send(String action) {
        Sdk parts = sdk;
        if (parts != null) {
            BroadcastHandlerService.dispatch("Plot", parts.context, new Intent(action, null, parts.context, PlotBroadcastHandler.class));
        }
    }

    /**
     * False before initialize; otherwise the stored tracking flag, with an unset value read as
     * false.
     */
    public static boolean isEnabled() {
        Sdk parts = sdk;
        return parts != null && parts.settings.getTrackingEnabled().getOrElse(false);
    }

    public static String getVersion() {
        return VERSION;
    }

    /**
     * The SDK's parts, joined: the stores, the trigger provider (Play services or Android's own
     * services), the matching services and the handlers of the SDK's intents.
     */
    static final class Sdk {
        final Context context;
        final PlotConfiguration configuration;
        final Settings settings;
        /**
         * Typed as ObserverRegistry, but it is the same BasicDatabaseThreadRunner that the trigger
         * config, the providers and the matching service receive.
         */
        final ObserverRegistry scheduler;
        /**
         * Shared with the trigger config and both trigger providers; init attaches the app's
         * activity to it.
         */
        final PermissionChecker permissionChecker;
        /**
         * Filled at the end of the constructor: the matching service, the delivery service, the
         * settings receiver, a ListReceiver and an AttributionHandler, then the provider's own
         * delegates.
         */
        final List<IntentHandler> handlers = new ArrayList<>();

        /**
         * The stores come first because the services below take them as arguments. BeaconRegionDao
         * and CooldownStampDao also register their table migrations on the shared DatabaseHelper
         * when constructed.
         */
        Sdk(Context context) {
            this.context = context;
            // Read from the assets each time an Sdk is built; init hands this copy to the config
            // hook or to start.
            configuration = PlotConfiguration.fromAssets(context);
            SystemClockSource clock = new SystemClockSource();
            // Passed with the same ".log" suffix to both the FileLogger and the LogExporter, so
            // both use one path under the app's files directory.
            String logPrefix = context.getFilesDir() + "/plot";
            // The remote and local logger slots get the same composite of the logcat and file
            // loggers.
            Logger.remoteLogger = new CompositeRequestErrorHandler(Arrays.<RequestErrorHandler>asList(
                    new LogcatLogger(), new FileLogger(clock, context, logPrefix, ".log")));
            Logger.localLogger = Logger.remoteLogger;

            DatabaseHelper database = new DatabaseHelper(context, "plot.db");
            // One preferences store named "plot", shared by the SQLite settings store and the
            // emulator testing controller.
            SettingsStore flags = new SettingsStore(context, "plot");
            SqliteSettingsStore settings = new SqliteSettingsStore(database, flags, context, "plot");
            this.settings = settings;
            // The one DatabaseStore that the notification store and the beacon DAO use for
            // timespans, cooldowns and segmentation.
            SqliteNotificationStore details = new SqliteNotificationStore(clock, database);
            NotificationStore notifications = new NotificationStore(details, database);
            BeaconRegionDao beacons = new BeaconRegionDao(database, details);
            EventDao events = new EventDao(database);
            CooldownStampDao cooldowns = new CooldownStampDao(database);
            SentRecordDao sent = new SentRecordDao(database);
            SqliteLocationHistory history = new SqliteLocationHistory(database, clock);
            OpenedNotificationDao opened = new OpenedNotificationDao(database);
            BasicDatabaseThreadRunner runner = new BasicDatabaseThreadRunner(database, context);
            this.scheduler = runner;
            LockFactory locks = LockFactory.getInstance(context);
            permissionChecker = new PermissionChecker(context);

            // The filter gets 10 * 60 * 1000 = 600000 ms, ten minutes, and the one instance is
            // shared by the trigger config and both providers.
            LocationFilter filter = new LocationFilter(clock, 10 * 60 * 1000);
            BroadcastPendingIntentFactory pendingIntents = new BroadcastPendingIntentFactory(context);
            AlarmScheduler alarms = new AlarmScheduler((AlarmManager) context.getSystemService(Context.ALARM_SERVICE), clock);
            PollingDelayPolicy delays = new PollingDelayPolicy(history, notifications, new BatteryChargingChecker(context), settings, cooldowns, clock);
            TriggerConfig config = new TriggerConfig(context, clock, alarms, pendingIntents, settings, runner, filter, delays, permissionChecker);
            // With Play services, TriggerFactory is built with 60 * 60 * 1000 = 3600000 ms, one
            // hour; otherwise SchedulerFactory is built on the alarm scheduler and delay policy.
            // Everything below draws its location handler, subscriber, controller, event log,
            // callbacks and delegates from the chosen provider.
            TriggerProvider provider = config.hasPlayServices()
                    ? new TriggerFactory(context, runner, settings, clock, filter, permissionChecker, 60 * 60 * 1000)
                    : new SchedulerFactory(context, clock, alarms, pendingIntents, settings, filter, runner, delays, permissionChecker, true, 102);

            UuidProvider ids = new UuidProvider();
            InstallationIdProvider installation = new InstallationIdProvider(ids, settings);
            // The base URL is read from the "plot" shared preferences key PLOT_BASE_URL and is
            // empty when that key is unset.
            EventUploader uploader = new EventUploader(new HttpClient(context, VERSION, context.getPackageName()), clock, installation,
                    context.getSharedPreferences("plot", Context.MODE_PRIVATE).getString("PLOT_BASE_URL", ""));
            // The last argument is true only when the chosen provider supplies callbacks.
            TagMatcher sync = new TagMatcher(events, uploader, settings, notifications, beacons, clock, !provider.getCallbacks().isEmpty());
            MatchItemFactory items = new MatchItemFactory();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            IntentLauncher launcher = new IntentLauncher(context);
            SystemInfo appInfo = new SystemInfo(context);
            // The geofence matcher and the beacon matching service both receive this one instance,
            // and it is also added to the intent handlers.
            CommonMatchingService delivery = new CommonMatchingService(ids, notifications, beacons, details, opened, sent,
                    new LandingPageOpener(launcher, context), new AppLinkOpener(context, launcher),
                    new NotificationPoster(context, notificationManager, pendingIntents, items), clock, settings, events,
                    appInfo, cooldowns, items, items, locks, context);
            GeofenceMatcher matcher = new GeofenceMatcher(notifications, details, clock, settings, delivery, context);
            BeaconMatchingService beaconMatcher = new BeaconMatchingService(beacons, details, clock, settings, delivery, context);
            GeofenceMatchService matching = new GeofenceMatchService(matcher, provider.getLocationHandler(), provider.getSubscriber(),
                    provider.getTriggerController(), details, new RetryScheduler(clock, provider.getTriggerController(), details),
                    sync, settings, clock, events, history, provider.getEventLog(), installation, provider.getTriggerSource(), runner, context);
            GeofenceEventListener beaconMonitoring = new GeofenceEventListener(provider.getCallbacks(), settings, beaconMatcher);
            HeartbeatReporter heartbeat = new HeartbeatReporter(events, clock, NotificationManagerCompat.from(context), settings, provider.getFeatureCheck());

            // Wiring after construction: matching gets the beacon listener as deferredStatus, the
            // controller's listener fans out to matching and the heartbeat, and matching becomes
            // the trigger source's handler and a location listener.
            matching.deferredStatus = beaconMonitoring;
            provider.getTriggerController().setListener(new TriggerObserver.CompositeTriggerObserver(
                    Arrays.<TriggerObserver>asList(matching, heartbeat)));
            provider.getTriggerSource().setHandler(matching);
            provider.getLocationHandler().addListener(matching);
            // The event log and callbacks are optional; each is wired only when the chosen
            // provider supplies it.
            if (!provider.getEventLog().isEmpty()) {
                provider.getEventLog().get().logEvent(matching);
            }
            if (!provider.getCallbacks().isEmpty()) {
                provider.getCallbacks().get().onEvent(beaconMonitoring);
            }

            DebugNotifier debugNotifier = new DebugNotifier(context, notificationManager);
            SettingsReceiver settingsReceiver = new SettingsReceiver(context, clock, events,
                    new PhoneStateReporter(events, provider.getFeatureCheck(), appInfo, settings, clock, VERSION, provider.getInterval()),
                    settings, new LogExporter(clock, appInfo, provider.getFeatureCheck(), context, logPrefix, ".log"), debugNotifier,
                    new EmulatorTestingController(context, debugNotifier, beaconMonitoring, locks, runner, flags));
            // Status broadcasts from the settings receiver fan out to both the geofence matching
            // service and the beacon listener.
            settingsReceiver.broadcastStatusHandler = new BroadcastStatusHandler.CompositeListener(
                    Arrays.<BroadcastStatusHandler>asList(matching, beaconMonitoring));

            handlers.addAll(Arrays.asList(matching, delivery, settingsReceiver,
                    new ListReceiver(context, notifications, settings, beacons, items, items, sent), new AttributionHandler(events)));
            // The provider's delegates come after the five fixed handlers.
            handlers.addAll(provider.getDelegates());
        }
    }
}
