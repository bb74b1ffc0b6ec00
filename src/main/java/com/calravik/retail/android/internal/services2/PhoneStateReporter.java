/*
 * Compares app, platform and SDK state against values kept in Settings, records a "phone_state"
 * event when anything differs or is unset, and writes the current values back. It then records a
 * "location_services_state" event when Availability gives a different answer from the stored one.
 * report reads every stored value first and builds the current values from AppInfo and the
 * constructor arguments. It only touches EventStore and Settings when a comparison fails.
 * cachedToken is the only state carried between calls in memory.
 */
package com.calravik.retail.android.internal.services2;

import com.calravik.retail.android.internal.services.AppInfo;
import com.calravik.retail.android.internal.services.Clock;
import com.calravik.retail.android.internal.services.EventStore;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.trigger.Availability;
import com.calravik.retail.android.internal.util.Optional;

import java.util.HashMap;
import java.util.Map;

public final class PhoneStateReporter implements Reporter {
  private final EventStore eventLogger;
  private final Availability locationServices;
  private final Clock sessionInfo;
  private final AppInfo appInfo;
  private final Settings preferences;
  private final String  plotVersion;
  /**
   * Only assigned in the constructor, so every report sends and stores the same value; a different
   * version only shows up through a newly built reporter.
   */
  private Optional<Integer> googlePlayServicesVersion;
  /**
   * Null until the first report, then holds the GetOsVersion value the last change was based on.
   * Comparing it with the freshly read value means a change made to that setting elsewhere
   * triggers a new phone_state event, for example SettingsReceiver storing a new public_token.
   */
  private Optional<String> cachedToken;

  public PhoneStateReporter(EventStore eventLogger,
                            Availability locationServices,
                            AppInfo appInfo,
                            Settings preferences,
                            Clock sessionInfo,
                            String plotVersion,
                            Optional<Integer> googlePlayServicesVersion) {
    this.eventLogger = eventLogger;
    this.locationServices = locationServices;
    this.appInfo = appInfo;
    this.preferences = preferences;
    this.sessionInfo = sessionInfo;
    this.plotVersion = plotVersion;
    this.googlePlayServicesVersion = googlePlayServicesVersion;
  }

  @Override
  public final void report() {
    // All stored values are read before anything is written, so the comparison below sees the
    // state left by earlier calls, not values written in this one.
    Optional<String> previousAppName = preferences.getInstallationToken();
    Optional<String> previousAppVersion = preferences.getUserToken();
    Optional<String> previousTimeZone = preferences.getTimeZone();
    Optional<String> previousCountryCode = preferences.getCountryCode();
    Optional<String> previousRegion = preferences.getRegion();
    Optional<String> previousLanguage = preferences.getLanguage();
    Optional<String> previousHardwareManufacturer = preferences.getAppVersion();
    Optional<String> previousHardwareModel = preferences.getLocale();
    Optional<String> previousPlotVersion = preferences.getSdkVersion();
    Optional<String> previousOsVersion = preferences.getOsVersion();

    Optional<Boolean> previousHasNotificationFilter =
        preferences.getLoggingEnabled();
    Optional<Boolean> previousHasCustomNotificationHandler = preferences.getUploadEnabled();
    Optional<Boolean> previousHasCustomGeotriggerHandler = preferences.getBackgroundMode();

    Optional<Integer> previousGooglePlayServicesVersion = preferences.getSessionTimeout();

    // Loaded lazily on the first report, so that report never counts this setting as changed; only
    // a later change to it does.
    if (cachedToken == null) cachedToken = preferences.getOsVersion();

    String appName = appInfo.getAppName();
    String appVersion = appInfo.getAppVersion();
    String platform = appInfo.getPlatform();
    String platformVersion = appInfo.getPlatformVersion();
    String framework = appInfo.getFramework();
    String frameworkVersion = appInfo.getFrameworkVersion();
    String hardwareManufacturer = appInfo.getHardwareManufacturer();
    String hardwareModel = appInfo.getHardwareModel();

    boolean hasCustomNotificationFilter = appInfo.hasNotificationFilter();
    boolean hasCustomNotificationHandler = appInfo.hasCustomNotificationHandler();
    boolean hasCustomGeotriggerHandler = appInfo.hasCustomGeotriggerHandler();

    // Any empty stored value or any mismatch counts as a change. Because || stops at the first
    // true term, on a first run the empty previousAppName already makes this true and none of the
    // get calls run. The Google Play services version and the token are compared as whole
    // Optionals with equals rather than unwrapped.
    boolean phoneChanged = previousAppName.isEmpty()
                           || previousAppVersion.isEmpty()
                           || previousTimeZone.isEmpty()
                           || previousCountryCode.isEmpty()
                           || previousHardwareManufacturer.isEmpty()
                           || previousHardwareModel.isEmpty()
                           || previousRegion.isEmpty()
                           || !previousAppName.get().equals(appName)
                           || !previousAppVersion.get().equals(appVersion)
                           || !previousTimeZone.get().equals(platform)
                           || !previousCountryCode.get().equals(platformVersion)
                           || !previousHardwareManufacturer.get().equals(hardwareManufacturer)
                           || !previousHardwareModel.get().equals(hardwareModel)
                           || previousPlotVersion.isEmpty()
                           || !previousPlotVersion.get().equals(plotVersion)
                           || !cachedToken.equals(previousOsVersion)
                           || !previousRegion.get().equals(framework)
                           || previousLanguage.isEmpty()
                           || !previousLanguage.get().equals(frameworkVersion)
                           || !previousGooglePlayServicesVersion.equals(googlePlayServicesVersion)
                           || previousHasNotificationFilter.isEmpty()
                           || previousHasNotificationFilter.get() != hasCustomNotificationFilter
                           || previousHasCustomNotificationHandler.isEmpty()
                           || previousHasCustomNotificationHandler.get() != hasCustomNotificationHandler
                           || previousHasCustomGeotriggerHandler.isEmpty()
                           || previousHasCustomGeotriggerHandler.get() != hasCustomGeotriggerHandler;
    if (phoneChanged) {
      // Remembers the setting value this report was based on, for the comparison on the next call.
      cachedToken = previousOsVersion;

      Map<String, String> data = new HashMap<>(14);
      data.put("app_name", appName);
      data.put("app_version", appVersion);
      data.put("platform", platform);
      data.put("platform_version", platformVersion);
      data.put("framework", framework);
      data.put("framework_version", frameworkVersion);
      data.put("plot_version", plotVersion);
      data.put("hardware_manufacturer", hardwareManufacturer);
      data.put("hardware_model", hardwareModel);
      // Booleans go into the event as "yes" or "no" because the event data map only holds strings.
      data.put("has_notification_filter", toYesNo(hasCustomNotificationFilter));
      data.put("has_custom_notification_handler", toYesNo(hasCustomNotificationHandler));
      data.put("has_custom_geotrigger_handler", toYesNo(hasCustomGeotriggerHandler));
      // An unknown Google Play services version is sent as "()", a known one as its decimal text,
      // so 12451000 becomes "12451000".
      data.put("google_play_services_version", (googlePlayServicesVersion.isEmpty() ? "()" : googlePlayServicesVersion.get() + ""));

      // The event is recorded before any setting is written; if recording throws, nothing is
      // stored and the next report detects the same change again.
      eventLogger.recordEventWithData("phone_state", sessionInfo.getDate(), data);
      preferences.setInstallationToken(appName);
      preferences.setApiKey(appVersion);
      preferences.setTimeZone(platform);
      preferences.setCountryCode(platformVersion);
      preferences.setRegion(framework);
      preferences.setLanguage(frameworkVersion);
      preferences.setAppVersion(hardwareManufacturer);
      preferences.setLocale(hardwareModel);
      preferences.setSdkVersion(plotVersion);
      preferences.setUploadEnabled(hasCustomNotificationFilter);
      preferences.setDebugMode(hasCustomNotificationHandler);
      preferences.setSilentMode(hasCustomGeotriggerHandler);
      preferences.setRetryLimit(googlePlayServicesVersion);
    }

    // Checked on every report, independent of phoneChanged. With no stored value, previous is
    // "unknown" and an event is always recorded; a stored false with Availability now true gives
    // current "enabled", previous "disabled".
    Optional<Boolean> previousLocationEnabled = preferences.getLocationEnabled();
    boolean currentLocationEnabled = locationServices.isAvailable();
    boolean locationServicesChanged = previousLocationEnabled.isEmpty() || previousLocationEnabled.get() != currentLocationEnabled;
    if (locationServicesChanged) {
      Map<String, String> data = new HashMap<>(2);
      data.put("current", currentLocationEnabled ? "enabled" : "disabled");
      data.put("previous", previousLocationEnabled.isEmpty() ? "unknown" : (previousLocationEnabled.get() ? "enabled" : "disabled"));

      eventLogger.recordEventWithData("location_services_state", sessionInfo.getDate(), data);
      // Stores the current availability through setLocationEnabled; nothing is written when no
      // change was detected.
      preferences.setLocationEnabled(currentLocationEnabled);
    }
  }

  private static String toYesNo(boolean value) {
    return value ? "yes" : "no";
  }
}
