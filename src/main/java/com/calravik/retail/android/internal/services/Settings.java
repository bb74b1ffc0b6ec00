/*
 * Declares the SDK's stored settings, plus a few actions on them such as syncNow, purgeData and
 * startService. Every getter but getCustomAttributes returns an Optional, and callers such as
 * TagMatcher supply defaults with getOrElse.
 */
package com.calravik.retail.android.internal.services;

import com.calravik.retail.android.internal.models.Location2;
import com.calravik.retail.android.internal.models.LocationWithAccuracy;
import com.calravik.retail.android.internal.util.Optional;

import java.util.Date;
import java.util.Map;

public interface Settings {
    void setPushToken(String token);

    Optional<String> getPushToken();

    void setInstallationToken(String token);

    Optional<String> getInstallationToken();

    Optional<String> getUserToken();

    Optional<String> getDeviceName();

    void setDeviceName(Optional<String> name);

    Optional<Integer> getRetryLimit();

    void setRetryLimit(Optional<Integer> limit);

    Optional<String> getGcmToken();

    /**
     * TagMatcher stores the beacon version from a sync here, but only when that sync returned
     * beacons.
     */
    void setLastUpdate(Optional<Long> time);

    Optional<Integer> getStartupCount();

    void setMaxGeofencesMonitored(int maxGeofencesMonitored);

    /**
     * TagMatcher reads this as the distance trigger: loaded rules stay fresh within half of it,
     * with a default of 100000.
     */
    Optional<Integer> getWifiScanCount();

    void setWifiScanCount(int count);

    /**
     * TagMatcher writes the clock's millis here after each sync that returned an app id.
     */
    void setLastFlush(long time);

    /**
     * TagMatcher compares this, in milliseconds, with the clock to judge whether the loaded rules
     * are still fresh.
     */
    Optional<Long> getLastSync();

    Optional<Date> getLastSyncDate();

    void syncNow();

    void setLastSync(Date time);

    Optional<String> getLanguage();

    void setLanguage(String language);

    Optional<String> getCountryCode();

    void setCountryCode(String countryCode);

    void setRegionConfig(Location2 config);

    /**
     * TagMatcher reads this as the point the loaded rules surround; setRegionConfig stores that
     * point after a sync.
     */
    Optional<Location2> getCurrentBeacon();

    /**
     * TagMatcher reads this as the minimum interval in seconds; with its default of 0 the time
     * check fails.
     */
    Optional<Integer> getAccuracy();

    void setAccuracy(Optional<Integer> accuracy);

    Optional<Boolean> getLocationEnabled();

    void setLocationEnabled(boolean enabled);

    Optional<Integer> getMaxGeofencesMonitored();

    void setMinDistance(Optional<Integer> minDistance);

    Optional<String> getTimeZone();

    void setTimeZone(String timeZone);

    Optional<Integer> getMaxRetries();

    void setMaxRetries(int maxRetries);

    Optional<Boolean> getBackgroundMode();

    void setBackgroundMode(Optional<Boolean> backgroundMode);

    void setSessionStart(long start);

    /**
     * TagMatcher passes 0 here after each sync that returned an app id.
     */
    void setLoggingLevel(int failureCount);

    void setLocale(String locale);

    Optional<String> getLocale();

    /**
     * TagMatcher compares this with a push's public token and sends it with every sync.
     */
    Optional<String> getOsVersion();

    void setOsVersion(String osVersion);

    Optional<String> getAppVersion();

    void setAppVersion(String appVersion);

    Optional<String> getRegion();

    void setRegion(String region);

    Optional<String> getSdkVersion();

    void setSdkVersion(String sdkVersion);

    Optional<Integer> getMaxBatchAge();

    Optional<Integer> getBatchSize();

    void setBatchSize(int batchSize);

    Optional<Integer> getPollInterval();

    void setPollInterval(int pollInterval);

    void setUploadEnabled(boolean uploadEnabled);

    Optional<Boolean> getUploadEnabled();

    Optional<Boolean> getBluetoothEnabled();

    /**
     * TagMatcher clears this after a sync; while it is true, every update loads.
     */
    void setNotificationsForceUpdate(boolean forceUpdate);

    Optional<Boolean> getNotificationsForceUpdate();

    Optional<String> getNotificationChannelName();

    void setApiKey(String apiKey);

    Optional<Long> getLastSeen();

    Optional<Long> getLastMatchAttempt();

    void setLastMatchAttempt(long time);

    void setSilentMode(boolean silentMode);

    void setNotificationChannelName(String name);

    Optional<Boolean> getEmulatorTesting();

    void setNotificationsEnabled(boolean notificationsEnabled);

    Optional<Long> getLastSent();

    Optional<Boolean> getTrackingEnabled();

    void setTrackingEnabled(boolean trackingEnabled);

    void setEmulatorTesting(boolean emulatorTesting);

    Optional<Boolean> getLoggingEnabled();

    void setDebugMode(boolean debugMode);

    Optional<Boolean> getDebugEnabled();

    void setRetryDelay(long retryDelay);

    void setCarrierName(String carrierName);

    void setDebugEnabled(boolean debugEnabled);

    Optional<Integer> getSessionTimeout();

    void putSetting(String key, String value);

    /**
     * TagMatcher passes the sync's searchDistance here when it is present.
     */
    void setFirstRun(int distanceTrigger);

    Optional<Boolean> getFirstRun();


    /**
     * Sent with every sync unless sendEvents is given its own map.
     */
    Map<String, String> getCustomAttributes();


    Optional<LocationWithAccuracy> getLastLocation();

    void purgeData();

    void clearCache();

    void resetState();

    void flushQueue();

    void startService();

    void stopService();

    void setTestLocation(LocationWithAccuracy location);
}
