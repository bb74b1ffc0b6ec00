/*
 * Stores the settings as text key/value rows in a SQLite "settings" table, and free-form custom
 * attributes in a "properties" table, both reached through the injected DatabaseHelper. Each typed
 * getter and setter goes through readSetting, writeSetting or deleteSetting, which open and close
 * the database on every call. Small helpers convert longs, ints, doubles, booleans and dates to
 * and from text. Deleting a row makes the matching getter return an empty Optional. The
 * constructor registers a migration that creates both tables; when upgrading from a version below
 * 5, it first copies values out of shared preferences and then clears them.
 */
package com.calravik.retail.android.internal.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calravik.retail.android.internal.services.ConfigFlags;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.util.Absent;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Some;
import com.calravik.retail.android.internal.models.Location2;
import com.calravik.retail.android.internal.models.LocationWithAccuracy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class SqliteSettingsStore implements Settings {
	/**
	 * Shared by setLastSync and readDateSetting. The pattern has no time-of-day fields, so only
	 * the calendar day survives a round trip, and the parsed Date is midnight of that day in the
	 * default time zone. No Locale is passed, so month abbreviations follow the default locale.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MMM/yyyy");

	private final DatabaseHelper databaseHelper;
	/**
	 * Told about tracking changes only by setTrackingEnabled, which the migration also calls.
	 */
	private final ConfigFlags listener;

	/**
	 * The constructor does no database work itself. It only registers the migration, and the
	 * helper decides when onUpgrade or onCreate runs. The context and preferences name are
	 * captured for the version-5 copy.
	 */
	public SqliteSettingsStore(final DatabaseHelper databaseHelper, ConfigFlags configFlags, final Context context, final String sharedPreferencesName) {
		this.databaseHelper = databaseHelper;
		this.listener = configFlags;
		databaseHelper.addMigration(new Migration() {
			@Override
			public void onUpgrade(SQLiteDatabase db, int version) {
				if (version < 5) {
					// Must run before the writes below so that the settings table exists. It drops
					// both tables, so any rows already in them are discarded.
					onCreate(db);
					// Move the settings that were kept in shared preferences into the database
					SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_MULTI_PROCESS);

					if (sharedPreferences.contains("PLOT_DEVICE_ID")) {
						writeSetting("PLOT_DEVICE_ID", sharedPreferences.getString("PLOT_DEVICE_ID", null));
					}

					if (sharedPreferences.contains("PLOT_PUBLIC_KEY")) {
						writeSetting("PLOT_PUBLIC_KEY", sharedPreferences.getString("PLOT_PUBLIC_KEY", null));
					}

					if (sharedPreferences.contains("PLOT_NOTIFICATIONS_TIMESTAMP")) {
						putLong("PLOT_NOTIFICATIONS_TIMESTAMP", sharedPreferences.getLong("PLOT_NOTIFICATIONS_TIMESTAMP", 0));
					}

					if (sharedPreferences.contains("PLOT_LOCATION_TIMESTAMP")) {
						putLong("PLOT_LOCATION_TIMESTAMP", sharedPreferences.getLong("PLOT_LOCATION_TIMESTAMP", 0));
					}

					if (sharedPreferences.contains("PLOT_LOCATION_SERVICES_ENABLED")) {
						putBoolean("PLOT_LOCATION_SERVICES_ENABLED", sharedPreferences.getBoolean("PLOT_LOCATION_SERVICES_ENABLED", false));
					}

					if (sharedPreferences.contains("PLOT_APP_NAME")) {
						writeSetting("PLOT_APP_NAME", sharedPreferences.getString("PLOT_APP_NAME", null));
					}

					if (sharedPreferences.contains("PLOT_APP_VERSION")) {
						writeSetting("PLOT_APP_VERSION", sharedPreferences.getString("PLOT_APP_VERSION", null));
					}

					if (sharedPreferences.contains("PLOT_PLATFORM")) {
						writeSetting("PLOT_PLATFORM", sharedPreferences.getString("PLOT_PLATFORM", null));
					}

					if (sharedPreferences.contains("PLOT_PLATFORM_VERSION")) {
						writeSetting("PLOT_PLATFORM_VERSION", sharedPreferences.getString("PLOT_PLATFORM_VERSION", null));
					}

					if (sharedPreferences.contains("PLOT_HARDWARE_MANUFACTURER")) {
						writeSetting("PLOT_HARDWARE_MANUFACTURER", sharedPreferences.getString("PLOT_HARDWARE_MANUFACTURER", null));
					}

					if (sharedPreferences.contains("PLOT_HARDWARE_MODEL")) {
						writeSetting("PLOT_HARDWARE_MODEL", sharedPreferences.getString("PLOT_HARDWARE_MODEL", null));
					}

					if (sharedPreferences.contains("PLOT_PLOT_VERSION")) {
						writeSetting("PLOT_PLOT_VERSION", sharedPreferences.getString("PLOT_PLOT_VERSION", null));
					}

					if (sharedPreferences.contains("PLOT_COOLDOWN_PERIOD")) {
						putInt("PLOT_COOLDOWN_PERIOD", sharedPreferences.getInt("PLOT_COOLDOWN_PERIOD", 0));
					}

					if (sharedPreferences.contains("PLOT_LAST_MATCH_TIMESTAMP")) {
						putLong("PLOT_LAST_MATCH_TIMESTAMP", sharedPreferences.getLong("PLOT_LAST_MATCH_TIMESTAMP", 0));
					}

					if (sharedPreferences.contains("PLOT_EMULATOR_TESTING")) {
						putBoolean("PLOT_EMULATOR_TESTING", sharedPreferences.getBoolean("PLOT_EMULATOR_TESTING", false));
					}

					// Both the presence and the value are captured before the editor clears the
					// preferences, because clear erases them.
					boolean serviceState = sharedPreferences.contains("PLOT_SERVICE_ENABLED");
					boolean serviceStateVal = sharedPreferences.getBoolean("PLOT_SERVICE_ENABLED", false);

					// clear removes every key in this preferences file, including keys not copied
					// above. apply writes to disk asynchronously.
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.clear();
					editor.apply();

					// Deferred until after the copy. Unlike putBoolean, setTrackingEnabled also
					// forwards the value to the listener.
					if (serviceState) {
						setTrackingEnabled(serviceStateVal);
					}
				} else if (version < 12) {
					// The settings rows are kept; the custom attributes are discarded.
					db.execSQL(String.format("DROP TABLE IF EXISTS %s;", "properties"));
					db.execSQL("CREATE TABLE properties ( property TEXT PRIMARY KEY, value TEXT);");
				}
			}

			@Override
			public void onCreate(SQLiteDatabase db) {
				// Dropping first means onCreate always leaves both tables empty. The TEXT PRIMARY
				// KEY columns let replace() act as an upsert.
				db.execSQL(String.format("DROP TABLE IF EXISTS %s;", "settings"));
				db.execSQL("CREATE TABLE settings ( key TEXT PRIMARY KEY, value TEXT);");

				db.execSQL(String.format("DROP TABLE IF EXISTS %s;", "properties"));
				db.execSQL("CREATE TABLE properties ( property TEXT PRIMARY KEY, value TEXT);");
			}
		});
	}

	/**
	 * Because key is the primary key, the query matches at most one row. A matching row gives Some
	 * of its value column; no row gives none. Typed readers build on this method.
	 */
	private Optional<String> readSetting(String setting) {
		SQLiteDatabase database = databaseHelper.openDatabase();
		Cursor cursor = null;
		// The inner finally closes the cursor before the outer one closes the database, and the
		// database is closed even if the query throws.
		try {
			try {
				cursor = database.query("settings", new String[] { "value" }, "key = ?", new String[] { setting }, null, null, null);
				if (cursor.moveToFirst()) {
					return new Some<String>(cursor.getString(0));
				} else {
					return Absent.none();
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} finally {
			database.close();
		}
	}

	/**
	 * replace() inserts, or overwrites the row with the same key, so repeated writes keep one row
	 * per setting. A null value is stored as SQL NULL rather than removing the row; deleteSetting
	 * is the way to remove one. SQLiteDatabase.replace reports errors through its return value,
	 * which is ignored here, so a failed write is not signalled to the caller.
	 */
	private void writeSetting(String setting, String value) {
		SQLiteDatabase database = databaseHelper.openDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("key", setting);
			values.put("value", value);
			database.replace("settings", null, values);
		} finally {
			database.close();
		}
	}

	@Override
	public Optional<String> getInstallationToken() {
		// Reads the same PLOT_APP_NAME row the migration copies and syncNow deletes.
		return readSetting("PLOT_APP_NAME");
	}

	@Override
	public void setInstallationToken(String installationToken) {
		writeSetting("PLOT_APP_NAME", installationToken);
	}

	@Override
	public Optional<String> getUserToken() {
		return readSetting("PLOT_APP_VERSION");
	}

	@Override
	public void setApiKey(String userToken) {
		writeSetting("PLOT_APP_VERSION", userToken);
	}

	@Override
	public Optional<String> getDeviceName() {
		return readSetting("PLOT_DEVICE_ID");
	}

	@Override
	public void setCarrierName(String deviceId) {
		writeSetting("PLOT_DEVICE_ID", deviceId);
	}

	@Override
	public Optional<String> getAppVersion() {
		return readSetting("PLOT_HARDWARE_MANUFACTURER");
	}

	@Override
	public void setAppVersion(String hardware_manufacturer) {
		writeSetting("PLOT_HARDWARE_MANUFACTURER", hardware_manufacturer);
	}

	@Override
	public Optional<String> getLocale() {
		return readSetting("PLOT_HARDWARE_MODEL");
	}

	@Override
	public void setLocale(String hardware_model) {
		writeSetting("PLOT_HARDWARE_MODEL", hardware_model);
	}

	@Override
	public Optional<String> getTimeZone() {
		return readSetting("PLOT_PLATFORM");
	}

	@Override
	public void setTimeZone(String platform) {
		writeSetting("PLOT_PLATFORM", platform);
	}

	@Override
	public Optional<String> getCountryCode() {
		return readSetting("PLOT_PLATFORM_VERSION");
	}

	@Override
	public void setCountryCode(String platform_version) {
		writeSetting("PLOT_PLATFORM_VERSION", platform_version);
	}

	@Override
	public Optional<String> getRegion() {
		return readSetting("PLOT_FRAMEWORK");
	}

	@Override
	public void setRegion(String framework) {
		writeSetting("PLOT_FRAMEWORK", framework);
	}

	@Override
	public Optional<String> getLanguage() {
		return readSetting("PLOT_FRAMEWORK_VERSION");
	}

	@Override
	public void setLanguage(String framework_version) {
		writeSetting("PLOT_FRAMEWORK_VERSION", framework_version);
	}

	@Override
	public Optional<String> getOsVersion() {
		return readSetting("PLOT_PUBLIC_KEY");
	}

	@Override
	public void setOsVersion(String publicKey) {
		writeSetting("PLOT_PUBLIC_KEY", publicKey);
	}

	/**
	 * The stored text goes through Long.parseLong. For example, "1500" gives Some(1500L). Text
	 * that is not an integer, or a stored NULL, throws NumberFormatException rather than returning
	 * none.
	 */
	private Optional<Long> readLongSetting(String setting) {
		Optional<String> maybeValue = readSetting(setting);

		if (maybeValue.isEmpty()) {
			return Absent.none();
		} else {
			return new Some<Long>(Long.parseLong(maybeValue.get()));
		}
	}

	@Override
	public void setSessionStart(long locationTimestamp) {
		putLong("PLOT_LOCATION_TIMESTAMP", locationTimestamp);
	}

	/**
	 * String.valueOf writes plain decimal digits, the form readLongSetting parses back.
	 */
	private void putLong(String setting, long value) {
		writeSetting(setting, String.valueOf(value));
	}

	@Override
	public Optional<Long> getLastSync() {
		return readLongSetting("PLOT_NOTIFICATIONS_TIMESTAMP");
	}

	@Override
	public void setLastFlush(long notifications_time_stamp) {
		putLong("PLOT_NOTIFICATIONS_TIMESTAMP", notifications_time_stamp);
	}

	@Override
	public Optional<Boolean> getLocationEnabled() {
		return readBooleanSetting("PLOT_LOCATION_SERVICES_ENABLED");
	}

	/**
	 * Only the exact text "true" maps to true. Any other present value, such as "TRUE" or "1",
	 * gives Some(false), not none.
	 */
	private Optional<Boolean> readBooleanSetting(String setting) {
		Optional<String> value_opt = readSetting(setting);
		if (value_opt.isEmpty()) {
			return Absent.none();
		} else {
			return new Some<Boolean>(Boolean.valueOf("true".equals(value_opt.get())));
		}
	}

	@Override
	public void setLocationEnabled(boolean locationEnabled) {
		putBoolean("PLOT_LOCATION_SERVICES_ENABLED", locationEnabled);
	}

	private void putBoolean(String setting, boolean value) {
		writeSetting(setting, value ? "true" : "false");
	}

	@Override
	public Optional<Boolean> getTrackingEnabled() {
		return readBooleanSetting("PLOT_SERVICE_ENABLED");
	}

	/**
	 * The row is written before the listener is called, so a listener that reads
	 * getTrackingEnabled sees the new value.
	 */
	@Override
	public void setTrackingEnabled(boolean serviceEnabled) {
		putBoolean("PLOT_SERVICE_ENABLED", serviceEnabled);
		listener.setEnabled(serviceEnabled);
	}

	@Override
	public Optional<String> getSdkVersion() {
		return readSetting("PLOT_PLOT_VERSION");
	}

	@Override
	public void setSdkVersion(String plot_version) {
		writeSetting("PLOT_PLOT_VERSION", plot_version);
	}

	@Override
	public Optional<Integer> getRetryLimit() {
		return readIntSetting("PLOT_COOLDOWN_PERIOD");
	}

	/**
	 * The override row wins when present; otherwise the base PLOT_COOLDOWN_PERIOD is returned.
	 * Example: with base 300 set by setBatchSize and no override, the result is 300. After
	 * setAccuracy(Some(60)) it is 60. After setAccuracy with an empty Optional deletes the
	 * override, it is 300 again.
	 */
	@Override
	public Optional<Integer> getMaxBatchAge() {
		Optional<Integer> override = readIntSetting("PLOT_COOLDOWN_PERIOD_OVERRIDE");

		if (override.equals(Absent.<Integer>none())) {
			return readIntSetting("PLOT_COOLDOWN_PERIOD");
		} else {
			return override;
		}
	}

	/**
	 * Parses with Integer.parseInt, so a non-integer or NULL value throws NumberFormatException
	 * instead of yielding none.
	 */
	private Optional<Integer> readIntSetting(String setting) {
		Optional<String> maybeValue = readSetting(setting);

		if (maybeValue.isEmpty()) {
			return Absent.none();
		} else {
			return new Some<Integer>(Integer.parseInt(maybeValue.get()));
		}
	}

	@Override
	public void setBatchSize(int geofence_cooldown_period) {
		putInt("PLOT_COOLDOWN_PERIOD", geofence_cooldown_period);
	}

	/**
	 * An empty Optional deletes the override row, which is what makes getMaxBatchAge fall back to
	 * the base value.
	 */
	@Override
	public void setAccuracy(Optional<Integer> maxBatchAge) {
		if (maxBatchAge.isEmpty()) {
			deleteSetting("PLOT_COOLDOWN_PERIOD_OVERRIDE");
		} else {
			putInt("PLOT_COOLDOWN_PERIOD_OVERRIDE", maxBatchAge.get().intValue());
		}
	}

	private void putInt(String setting, int value) {
		writeSetting(setting, String.valueOf(value));
	}

	private void putDouble(String setting, double value) {
		writeSetting(setting, String.valueOf(value));
	}

	/**
	 * String.valueOf(double) gives text that Double.parseDouble maps back to the same double, so
	 * coordinates round-trip exactly through putDouble.
	 */
	private Optional<Double> readDoubleSetting(String setting) {
		Optional<String> maybeValue = readSetting(setting);

		if (maybeValue.isEmpty()) {
			return Absent.none();
		} else {
			return new Some<>(Double.parseDouble(maybeValue.get()));
		}
	}

	@Override
	public Optional<Long> getLastSeen() {
		return readLongSetting("PLOT_LAST_MATCH_TIMESTAMP");
	}

	@Override
	public void setRetryDelay(long last_match_timestamp) {
		putLong("PLOT_LAST_MATCH_TIMESTAMP", last_match_timestamp);
	}

	@Override
	public Optional<Long> getLastMatchAttempt() {
		return readLongSetting("PLOT_LAST_MATCH_ATTEMPT");
	}

	@Override
	public void setLastMatchAttempt(long time) {
		putLong("PLOT_LAST_MATCH_ATTEMPT", time);
	}

	@Override
	public Optional<Long> getLastSent() {
		return readLongSetting("PLOT_BEACON_NOTIFICATION_VERSION");
	}

	/**
	 * An empty Optional removes the row, so getLastSent then returns none. stopService removes the
	 * same row.
	 */
	@Override
	public void setLastUpdate(Optional<Long> beacon_notification_version) {
		if (beacon_notification_version.isEmpty()) {
			deleteSetting("PLOT_BEACON_NOTIFICATION_VERSION");
		} else {
			putLong("PLOT_BEACON_NOTIFICATION_VERSION", beacon_notification_version.get().longValue());
		}
	}

	@Override
	public Optional<String> getPushToken() {
		return readSetting("PLOT_BEACON_UUID");
	}

	/**
	 * An empty Optional deletes PLOT_BEACON_UUID; otherwise the text is written, and getPushToken
	 * reads it back.
	 */
	@Override
	public void setDeviceName(Optional<String> beaconUUID) {
		if (beaconUUID.isEmpty()) {
			deleteSetting("PLOT_BEACON_UUID");
		} else {
			writeSetting("PLOT_BEACON_UUID", beaconUUID.get());
		}
	}

	@Override
	public Optional<String> getGcmToken() {
		return readSetting("PLOT_ADVERTISER_ID");
	}

	@Override
	public void setPushToken(String advertiser_id) {
		writeSetting("PLOT_ADVERTISER_ID", advertiser_id);
	}

	@Override
	public Optional<Boolean> getFirstRun() {
		return readBooleanSetting("PLOT_ADVERTISER_OPT_OUT");
	}

	@Override
	public void setNotificationsEnabled(boolean notifications_enabled) {
		putBoolean("PLOT_ADVERTISER_OPT_OUT", notifications_enabled);
	}

	/**
	 * Returns a new HashMap holding every properties row; an empty table gives an empty map.
	 * Column indexes are looked up by name, so the column order in the query does not matter.
	 */
	@Override
	public Map<String, String> getCustomAttributes() {

		Map<String, String> map = new HashMap<String, String>();
		SQLiteDatabase database = databaseHelper.openDatabase();
		Cursor cursor = null;
		try {
			try {
				cursor = database.query("properties", new String[]{"property", "value"}, null, null, null, null, null);
				while(cursor.moveToNext()) {
					map.put(
							cursor.getString(cursor.getColumnIndex("property")),
							cursor.getString(cursor.getColumnIndex("value"))
					);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} finally {
			database.close();
		}
		return map;
	}

	/**
	 * An empty string deletes the attribute rather than storing it. Any other value, including
	 * null, is upserted by replace(). This is the only method shown that writes single rows to the
	 * properties table.
	 */
	@Override
	public void putSetting(String key, String value) {
		SQLiteDatabase database = databaseHelper.openDatabase();
		try {
			if ("".equals(value)) {
				database.delete("properties", "property = ?", new String[] { key });

			} else {
				ContentValues values = new ContentValues();
				values.put("property", key);
				values.put("value", value);
				database.replace("properties", null, values);
			}

		} finally {
			database.close();
		}
	}

	/**
	 * Removes only the PLOT_NOTIFICATIONS_TIMESTAMP row, so getLastSync returns none afterwards.
	 * All other settings are left in place.
	 */
	@Override
	public void purgeData() {
		deleteSetting("PLOT_NOTIFICATIONS_TIMESTAMP");
	}

	/**
	 * Deleting a key that has no row is a no-op, so clearing methods can be called repeatedly.
	 */
	private void deleteSetting(String setting) {
		SQLiteDatabase database = databaseHelper.openDatabase();
		try {
			database.delete("settings", "key = ?", new String[] { setting });
		} finally {
			database.close();
		}
	}

	/**
	 * Both coordinates must be present; if either row is missing, the result is none rather than a
	 * partial location.
	 */
	@Override
	public Optional<Location2> getCurrentBeacon() {
		Optional<Double> latitudeOpt = readDoubleSetting("PLOT_NOTIFICATIONS_LOCATION_LATITUDE");
		Optional<Double> longitudeOpt = readDoubleSetting("PLOT_NOTIFICATIONS_LOCATION_LONGITUDE");

		final Optional result;

		if (!latitudeOpt.isEmpty() && !longitudeOpt.isEmpty()) {
			double latitude = latitudeOpt.get().doubleValue();
			double longitude = longitudeOpt.get().doubleValue();
			Location2 location = new Location2(latitude, longitude);
			result = new Some<Location2>(location);

		} else {
			result = Absent.none();
		}

		return result;
	}

	/**
	 * Each coordinate is written in its own open/close call through putDouble. getCurrentBeacon
	 * returns a location only when both rows exist.
	 */
	@Override
	public void setRegionConfig(Location2 location) {
		putDouble("PLOT_NOTIFICATIONS_LOCATION_LATITUDE", location.getLatitude());
		putDouble("PLOT_NOTIFICATIONS_LOCATION_LONGITUDE", location.getLongitude());
	}

	@Override
	public Optional<Integer> getWifiScanCount() {
		return readIntSetting("PLOT_NOTIFICATIONS_DISTANCE_TRIGGER");
	}

	@Override
	public void setFirstRun(int notifications_distance_trigger) {
		putInt("PLOT_NOTIFICATIONS_DISTANCE_TRIGGER", notifications_distance_trigger);
	}

	@Override
	public Optional<Integer> getStartupCount() {
		return readIntSetting("PLOT_SUSPEND_INTERVAL");
	}

	@Override
	public void setMinDistance(Optional<Integer> suspend_interval) {
		if (suspend_interval.isEmpty()) {
			deleteSetting("PLOT_SUSPEND_INTERVAL");
		} else {
			putInt("PLOT_SUSPEND_INTERVAL", suspend_interval.get().intValue());
		}
	}

	@Override
	public Optional<Integer> getPollInterval() {
		return readIntSetting("PLOT_SMALL_ICON");
	}

	@Override
	public void setPollInterval(int small_icon) {
		putInt("PLOT_SMALL_ICON", small_icon);
	}

	@Override
	public Optional<Integer> getMaxRetries() {
		return readIntSetting("PLOT_ACCENT_COLOR");
	}

	@Override
	public void setMaxRetries(int accent_color) {
		putInt("PLOT_ACCENT_COLOR", accent_color);
	}

	@Override
	public Optional<Boolean> getLoggingEnabled() {
		return readBooleanSetting("PLOT_NOTIFICATION_FILTER");
	}

	@Override
	public Optional<Integer> getBatchSize() {
		return readIntSetting("PLOT_NOTIFICATION_FAILURE_COUNT");
	}

	@Override
	public void setLoggingLevel(int notification_failure_count) {
		putInt("PLOT_NOTIFICATION_FAILURE_COUNT", notification_failure_count);
	}

	@Override
	public void setUploadEnabled(boolean notification_filter) {
		putBoolean("PLOT_NOTIFICATION_FILTER", notification_filter);
	}

	@Override
	public Optional<Boolean> getUploadEnabled() {
		return readBooleanSetting("PLOT_CUSTOM_NOTIFICATION_HANDLER");
	}

	@Override
	public void setDebugMode(boolean notification_handler_custom) {
		putBoolean("PLOT_CUSTOM_NOTIFICATION_HANDLER", notification_handler_custom);
	}

	@Override
	public Optional<Boolean> getBackgroundMode() {
		return readBooleanSetting("PLOT_CUSTOM_GEOTRIGGER_HANDLER");
	}

	@Override
	public void setSilentMode(boolean geotrigger_handler_custom) {
		putBoolean("PLOT_CUSTOM_GEOTRIGGER_HANDLER", geotrigger_handler_custom);
	}

	@Override
	public Optional<Integer> getSessionTimeout() {
		return readIntSetting("PLOT_GOOGLE_PLAY_SERVICES_VERSION");
	}

	@Override
	public void setRetryLimit(Optional<Integer> maxRetries) {
		if (maxRetries.isEmpty()) {
			deleteSetting("PLOT_GOOGLE_PLAY_SERVICES_VERSION");
		} else {
			// The Integer inside the Optional is unboxed automatically for putInt.
			putInt("PLOT_GOOGLE_PLAY_SERVICES_VERSION", maxRetries.get());
		}
	}

	@Override
	public Optional<Boolean> getBluetoothEnabled() {
		return readBooleanSetting("PLOT_STORE_EVENTS");
	}

	@Override
	public void setBackgroundMode(Optional<Boolean> locationEnabled) {
		if (locationEnabled.isEmpty()) {
			deleteSetting("PLOT_STORE_EVENTS");
		} else {
			putBoolean("PLOT_STORE_EVENTS", locationEnabled.get());
		}
	}

	@Override
	public Optional<Integer> getAccuracy() {
		return readIntSetting("PLOT_NOTIFICATIONS_MINIMUM_UPDATE_INTERVAL");
	}

	@Override
	public void setWifiScanCount(int notifications_minimum_update_interval) {
		putInt("PLOT_NOTIFICATIONS_MINIMUM_UPDATE_INTERVAL", notifications_minimum_update_interval);
	}

	@Override
	public void clearCache() {
		deleteSetting("PLOT_LOCATION_TIMESTAMP");
	}

	@Override
	public void resetState() {
		deleteSetting("PLOT_LAST_MATCH_TIMESTAMP");
	}

	@Override
	public void startService() {
		deleteSetting("PLOT_NOTIFICATIONS_MINIMUM_UPDATE_INTERVAL");
	}

	@Override
	public void stopService() {
		deleteSetting("PLOT_BEACON_NOTIFICATION_VERSION");
	}

	@Override
	public void setNotificationsForceUpdate(boolean notificationsUpdate) {
		putBoolean("PLOT_NOTIFICATIONS_FORCE_UPDATE", notificationsUpdate);
	}

	@Override
	public Optional<Boolean> getNotificationsForceUpdate() {
		return readBooleanSetting("PLOT_NOTIFICATIONS_FORCE_UPDATE");
	}

	@Override
	public void setMaxGeofencesMonitored(int maxGeofencesMonitored) {
		putInt("PLOT_MAX_GEOFENCES_MONITORED", maxGeofencesMonitored);
	}

	@Override
	public Optional<Integer> getMaxGeofencesMonitored() {
		return readIntSetting("PLOT_MAX_GEOFENCES_MONITORED");
	}

	/**
	 * A null name deletes the row so the getter returns none. Any non-null string, including an
	 * empty one, is stored.
	 */
	@Override
	public void setNotificationChannelName(String name) {
		if(name == null) {
			deleteSetting("PLOT_NOTIFICATION_CHANNEL_NAME");
		} else {
			writeSetting("PLOT_NOTIFICATION_CHANNEL_NAME", name);
		}
	}

	@Override
	public Optional<String> getNotificationChannelName() {
		return readSetting("PLOT_NOTIFICATION_CHANNEL_NAME");
	}

	@Override
	public void setEmulatorTesting(boolean newValue) {
		putBoolean("PLOT_EMULATOR_TESTING", newValue);
	}

	@Override
	public Optional<Boolean> getEmulatorTesting() {
		return readBooleanSetting("PLOT_EMULATOR_TESTING");
	}

	@Override
	public void setDebugEnabled(boolean debugEnabled) {
		putBoolean("PLOT_DEBUG_ENABLED", debugEnabled);
	}

	@Override
	public Optional<Boolean> getDebugEnabled() {
		return readBooleanSetting("PLOT_DEBUG_ENABLED");
	}

	/**
	 * Empties the properties table, so getCustomAttributes then returns an empty map. The settings
	 * table is untouched.
	 */
	@Override
	public void flushQueue(){
		SQLiteDatabase database = databaseHelper.openDatabase();
		try {
			database.delete("properties", null, null);
		} finally {
			database.close();
		}
	}

	/**
	 * Accuracy is read from the field and stored via String.valueOf of a float, which
	 * getLastLocation parses back with Float.parseFloat.
	 */
	@Override
	public void setTestLocation(LocationWithAccuracy location) {
		putDouble("PLOT_TEST_LOCATION_LATITUDE", location.getLatitude());
		putDouble("PLOT_TEST_LOCATION_LONGITUDE", location.getLongitude());
		writeSetting("PLOT_TEST_LOCATION_ACCURACY", String.valueOf(location.accuracy));
	}

	/**
	 * All three rows are needed. Example: latitude "51.5", longitude "-0.12" and accuracy "20.0"
	 * give Some(LocationWithAccuracy(51.5, -0.12, 20.0f)). If the accuracy row is missing, the
	 * result is none even though both coordinates exist.
	 */
	@Override
	public Optional<LocationWithAccuracy> getLastLocation() {
		Optional<Double> latitudeOpt = readDoubleSetting("PLOT_TEST_LOCATION_LATITUDE");
		Optional<Double> longitudeOpt = readDoubleSetting("PLOT_TEST_LOCATION_LONGITUDE");
		Optional accuracyOpt;

		Optional<String> locationAccuracy = readSetting("PLOT_TEST_LOCATION_ACCURACY");

		if(locationAccuracy.isEmpty()) {
			accuracyOpt = Absent.none();
		} else {
			accuracyOpt = new Some<Float>(Float.parseFloat(locationAccuracy.get()));
		}

		final Optional result;

		if (!latitudeOpt.isEmpty() && !longitudeOpt.isEmpty() && !accuracyOpt.isEmpty()) {
			double latitude = latitudeOpt.get().doubleValue();
			double longitude = longitudeOpt.get().doubleValue();
			float accuracy = ((Float)accuracyOpt.get()).floatValue();
			LocationWithAccuracy location = new LocationWithAccuracy(latitude, longitude, accuracy);
			result = new Some<>(location);

		} else {
			result = Absent.none();
		}

		return result;
	}

	/**
	 * Clears the three rows read by getDeviceName, getInstallationToken and getUserToken, so each
	 * returns none afterwards.
	 */
	@Override
	public void syncNow() {
		deleteSetting("PLOT_DEVICE_ID");
		deleteSetting("PLOT_APP_NAME");
		deleteSetting("PLOT_APP_VERSION");
	}

	@Override
	public void setLastSync(Date date) {
		// Only day, month and year are stored, so a later getLastSyncDate returns midnight of that
		// day rather than the exact moment passed in.
		writeSetting("PLOT_LAST_HEARTBEAT_DATE", DATE_FORMAT.format(date));
	}

	@Override
	public Optional<Date> getLastSyncDate() {
		return readDateSetting("PLOT_LAST_HEARTBEAT_DATE");
	}

	/**
	 * Text that DATE_FORMAT cannot parse is logged with a stack trace and reported as none, so
	 * callers cannot tell a malformed value from a missing one.
	 */
	private Optional<Date> readDateSetting(String setting) {
		Optional<String> maybeValue = readSetting(setting);

		if (!maybeValue.isEmpty()) {
			try {
				return new Some<>(DATE_FORMAT.parse(maybeValue.get()));

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return Absent.none();
	}
}
