/*
 * Handles five broadcast actions: bulk settings updates, enabling and disabling the plugin,
 * mailing the debug log, and injecting a test location. A settings update copies each present key
 * of the "keys" bundle into Settings and fires broadcastStatusHandler callbacks as settings
 * change. At the end it decides whether a restart callback is needed and asks the Reporter to
 * recheck phone state. Start and stop record "enable_service" and "disable_service" only on an
 * actual transition. broadcastStatusHandler is public and the constructor leaves it null, so it
 * must be assigned before any intent that reaches it is handled.
 */
package com.calravik.retail.android.internal.services2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.calravik.retail.android.internal.IntentHandler;
import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.events.BroadcastStatusHandler;
import com.calravik.retail.android.internal.device.NotificationProvider;
import com.calravik.retail.android.internal.models.LocationWithAccuracy;
import com.calravik.retail.android.internal.services.Clock;
import com.calravik.retail.android.internal.services.EventStore;
import com.calravik.retail.android.internal.services.FileLocator;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.NotificationIntents;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Preconditions;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public final class SettingsReceiver implements IntentHandler {
  private final Context context;
  private final EventStore analytics;
  private final Clock clock;
  private final Settings settingsStore;
  private final Reporter reporter;
  private final DebugListener emulator;
  private final FileLocator logFileProvider;
  /**
   * Always 100. Used for max_geofences_monitored only when the key exists but holds a non-int
   * value, since Bundle.getInt returns the default in that case.
   */
  private final int defaultGeofenceLimit;
  public BroadcastStatusHandler broadcastStatusHandler;
  private final NotificationProvider debugTools;

  public SettingsReceiver(Context context,
                   Clock clock,
                   EventStore analytics,
                   Reporter reporter,
                   Settings settingsStore,
                   FileLocator logFileProvider,
                   NotificationProvider debugTools,
                   DebugListener emulator) {
    Preconditions.requireNonNull(context);
    Preconditions.requireNonNull(clock);
    Preconditions.requireNonNull(analytics);
    Preconditions.requireNonNull(reporter);
    Preconditions.requireNonNull(settingsStore);
    Preconditions.requireNonNull(logFileProvider);
    Preconditions.requireNonNull(debugTools);
    Preconditions.requireNonNull(emulator);

    this.context = context;
    this.clock = clock;
    this.analytics = analytics;
    this.reporter = reporter;
    this.settingsStore = settingsStore;
    this.logFileProvider = logFileProvider;
    this.defaultGeofenceLimit = 100;
    this.debugTools = debugTools;
    this.emulator = emulator;
  }

  // --------------------------------------------------------------------------
  // Public API.
  // --------------------------------------------------------------------------

  @Override public Collection<String> getEventNames() {
    // The action strings this handler claims; handleIntent does nothing for any other action.
    return Arrays.asList(
        "com.calravik.settings",
        "com.calravik.sendlog",
        "com.calravik.internal.stop_service",
        "com.calravik.internal.start_service",
        "com.calravik.test_location"
    );
  }

  @Override public void handleIntent(Intent intent, ResultListener sendResponse) {
    if ("com.calravik.settings".equals(intent.getAction())) {
      // Every later lookup reads this bundle; a key that is absent leaves the matching setting
      // unchanged.
      Bundle newSettings = intent.getBundleExtra("keys");

      boolean restartPlot = false;

      // Read once, before enablePlugin can change state, so the start_plot and restart checks
      // below use the value from before this intent.
      Optional<Boolean> enableTracking = settingsStore.getTrackingEnabled();

      boolean isFirstSetTracking = false;

      // First-run enabling only happens when no tracking value has ever been stored.
      // isFirstSetTracking then suppresses the start_plot and restart callbacks below, because
      // enablePlugin already sends onStop and, when enabling from disabled, onSync.
      if (enableTracking.isEmpty() && newSettings.getBoolean("enable_on_first_run", false)) {
        enablePlugin(sendResponse);
        isFirstSetTracking = true;
      }

      if (newSettings.containsKey("small_icon")) {
        int sessionTimeout = newSettings.getInt("small_icon", 0);
        settingsStore.setPollInterval(sessionTimeout);
      }
      if (newSettings.containsKey("accent_color")) {
        int pollInterval = newSettings.getInt("accent_color", 0);
        settingsStore.setMaxRetries(pollInterval);
      }
      if (newSettings.containsKey("max_geofences_monitored")) {
        int startupCount = newSettings.getInt("max_geofences_monitored", defaultGeofenceLimit);
        settingsStore.setMaxGeofencesMonitored(startupCount);
      }

      if (newSettings.containsKey("cooldown_period")) {
        int batchSize = newSettings.getInt("cooldown_period", 0);
        // A restart is asked for when the stored getRetryLimit value is larger than the new
        // period: stored 600 and new 300 gives true, stored 300 and new 600 gives false. This
        // assigns rather than ORs; no earlier key sets restartPlot.
        restartPlot = !settingsStore.getRetryLimit().isEmpty()
            && settingsStore.getRetryLimit().get() > batchSize;
        settingsStore.setBatchSize(batchSize);
      }
      if (newSettings.containsKey("public_token")) {
        Optional<String> oldToken = settingsStore.getOsVersion();
        String newToken = newSettings.getString("public_token");

        // A first token, with none stored, asks for a restart. Replacing an existing token calls
        // onSetup instead and clears restartPlot, including a restart set by cooldown_period,
        // though later keys can set it again. The new token is stored in both cases, before
        // onSetup, so that its sync uses it.
        if (oldToken.isEmpty() || !oldToken.get().equals(newToken)) {
           restartPlot = true;
           settingsStore.setOsVersion(newToken);
           if (!oldToken.isEmpty()) {
             this.broadcastStatusHandler.onSetup(sendResponse);
             restartPlot = false;
           }
        }
      }

      if (newSettings.containsKey("notification_channel_name")) {
        // "*NULL*" stands for a null channel name.
        String channelName = newSettings.getString("notification_channel_name");
        if ("*NULL*".equals(channelName)) {
          channelName = null;
        }

        settingsStore.setNotificationChannelName(channelName);
      }

      if (newSettings.containsKey("advertiser_id")) {
        Optional<String> oldAdvId = settingsStore.getGcmToken();
        String newAdvId = newSettings.getString("advertiser_id");

        // Written only when unset or different, so an unchanged id causes no write.
        if (oldAdvId.isEmpty() || !oldAdvId.get().equals(newAdvId)) {
          settingsStore.setPushToken(newAdvId);
        }
      }
      if (newSettings.containsKey("advertiser_opt_out")) {
        Optional<Boolean> oldOptOut = settingsStore.getFirstRun();
        // Boxed so equals can compare it with the stored Boolean; a non-boolean value reads as
        // false.
        Boolean newOptOut = newSettings.getBoolean("advertiser_opt_out", false);

        if (oldOptOut.isEmpty() || !oldOptOut.get().equals(newOptOut)) {
          settingsStore.setNotificationsEnabled(newOptOut);
        }
      }
      if (newSettings.containsKey("property")) {
        Map<String, String> properties = settingsStore.getCustomAttributes();
        // Expects at least two entries: index 0 is the key and index 1 the value; extra entries
        // are ignored.
        String[] property = newSettings.getStringArray("property");
        String key = property[0];
        String value = property[1];

        Logger.logDebug(context, TAG, "Setting segmentation property: %s:%s", key, value);


        // Only a new key or a changed value is saved, notifies onReset and requests a
        // restart; sending the same pair again only logs.
        if (!properties.containsKey(key) || !value.equals(properties.get(key))) {
          settingsStore.putSetting(key, value);
          this.broadcastStatusHandler.onReset(sendResponse);
          restartPlot = true;
          settingsStore.setNotificationsForceUpdate(true);
        }
      }

      if (newSettings.containsKey("force_update")) {
        boolean force = newSettings.getBoolean("force_update");
        // ORed, so force_update can add a restart but never cancel one requested by an earlier
        // key.
        restartPlot |= force;
      }

      if (newSettings.containsKey("plot.debugEnabled")) {
        boolean enabled = newSettings.getBoolean("plot.debugEnabled");
        settingsStore.setDebugEnabled(enabled);
        // The test-location notification is shown only when debugging is switched on and a last
        // location is stored.
        if (enabled && !settingsStore.getLastLocation().isEmpty()) {
          debugTools.showTestLocationNotification();
        }
      }

      if (newSettings.containsKey("plot.emulatorTesting")) {
        boolean enabled = newSettings.getBoolean("plot.emulatorTesting");
        settingsStore.setEmulatorTesting(enabled);

        // emulator.run happens only when the incoming flag is true and getEmulatorTesting also
        // reads true after setEmulatorTesting has been written.
        if ((settingsStore.getEmulatorTesting().getOrElse(false)) && enabled) {
          emulator.run();
        }
      }

      if (newSettings.containsKey("start_plot") && !isFirstSetTracking) {
        boolean shouldStartPlot = newSettings.getBoolean("start_plot");

        // onStop is sent only when a tracking value was stored before this intent and the caller
        // asks to start.
        if (!enableTracking.isEmpty() && shouldStartPlot) {
          this.broadcastStatusHandler.onStop(sendResponse);
        }
      }

      // The restart callback onSync fires only when tracking was enabled before the intent, so a
      // disabled plugin is never restarted here.
      if (!isFirstSetTracking && restartPlot) {
        boolean enabled = enableTracking.getOrElse(false);
        if (enabled) {
          this.broadcastStatusHandler.onSync(sendResponse);
        }
      }

      // Runs after every settings intent, so values written above, such as a new public_token, are
      // picked up by the next phone_state check.
      reporter.report();
    } else if ("com.calravik.internal.start_service".equals(intent.getAction())) {
      enablePlugin(sendResponse);
    } else if ("com.calravik.internal.stop_service".equals(intent.getAction())) {
      // disable_service is recorded only on an enabled-to-disabled transition; the setting write
      // and onStart happen even when the plugin is already disabled.
      boolean isEnabled = settingsStore.getTrackingEnabled().getOrElse(false);
      if (isEnabled) {
        Date d = clock.getDate();
        analytics.recordEvent("disable_service", d);
      }
      info("Disabling Plot plugin.");
      settingsStore.setTrackingEnabled(false);
      broadcastStatusHandler.onStart(sendResponse);
    } else if ("com.calravik.sendlog".equals(intent.getAction())) {
      File logFile = logFileProvider.getFile();
      if (logFile == null) {
        Toast.makeText(context, "No log file is available.", Toast.LENGTH_LONG).show();
        return;
      }
      try {
        String uri = NotificationIntents.qualifyName(context, "plot.debuglogprovider");
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "PlotPlugin-DebugLog.log.gz");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, ""
            + "Hi,\n"
            + "This file contains the debug log from your Android device.\n"
            + "\n"
            + "Kind Regards,\n"
            + "Example Labs");
        emailIntent.putExtra(
            Intent.EXTRA_STREAM,
            Uri.parse("content://" + uri + "/gzip/" + logFile.getName()));
        // Required by Android when an activity is started from a context that is not an Activity.
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.setType("application/x-gzip");
        this.context.startActivity(emailIntent);
      } catch (ActivityNotFoundException ex) {
        Toast.makeText(this.context, "Found no application to send file with.", Toast.LENGTH_LONG)
            .show();
      }
    } else if ("com.calravik.test_location".equals(intent.getAction())) {
      // The "location" extra must be a Location. Its latitude, longitude and accuracy are copied
      // into a LocationWithAccuracy and stored as the location configuration.
      Location testLocationArg = (Location) intent.getParcelableExtra("location");
      LocationWithAccuracy testLocation = new LocationWithAccuracy(
          testLocationArg.getLatitude(), testLocationArg.getLongitude(), testLocationArg.getAccuracy());

      Logger.logDebug(context, TAG, "Registering fake location: %.2f,%.2f", testLocationArg.getLatitude(), testLocationArg.getLongitude());
      settingsStore.setTestLocation(testLocation);

      boolean isEmulatorTesting = settingsStore.getEmulatorTesting().getOrElse(false);
      // Only under emulator testing is the stored location acted on at once: the test-location
      // notification is shown and onSync fires, the same callback used for restarts.
      if (isEmulatorTesting) {
        debugTools.showTestLocationNotification();
        this.broadcastStatusHandler.onSync(sendResponse);
      }
    }
  }

  // --------------------------------------------------------------------------
  // Helpers.
  // --------------------------------------------------------------------------

  private void enablePlugin(ResultListener resultListener) {
    // The previous state decides the transition: "enable_service" and onSync only fire when
    // enabling from disabled, while onStop always fires.
    boolean isEnabled = settingsStore.getTrackingEnabled().getOrElse(false);

    if (!isEnabled) {
      Date d = clock.getDate();
      analytics.recordEvent("enable_service", d);
    }

    info("Enabling Plot plugin.");
    settingsStore.setTrackingEnabled(true);

    broadcastStatusHandler.onStop(resultListener);
    if (!isEnabled) broadcastStatusHandler.onSync(resultListener);
  }

  private void info(String msg) {
    Logger.logDebug(context, TAG, msg);
  }


  /**
   * Log tag for every debug message from this class.
   */
  private static final String TAG = "SettingsService";
}
