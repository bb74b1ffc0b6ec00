/*
 * Persists the enabled flag and a location-services request timestamp in a named SharedPreferences
 * file opened in multi-process mode. The getters check contains first, so an unset key reads as an
 * empty Optional rather than false or 0.
 */
package com.calravik.retail.android.internal.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.calravik.retail.android.internal.services.ConfigFlags;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Some;

import static com.calravik.retail.android.internal.util.Absent.none;

public final class SettingsStore implements ConfigFlags {
    private final Context context;
    private final String preferencesName;

    public SettingsStore(Context context, String preferencesName) {
        this.context = context;
        this.preferencesName = preferencesName;
    }

    @Override
    public final Optional<Boolean> getEnabledState() {
        final SharedPreferences sharedPreferences = getPreferences();
        if (!sharedPreferences.contains("PLOT_SERVICE_ENABLED")) {
            return none();
        } else {
            return new Some<>(sharedPreferences.getBoolean("PLOT_SERVICE_ENABLED", false));
        }
    }

    @Override
    public final void setEnabled(boolean enabled) {
        final SharedPreferences.Editor edit = getPreferences().edit();
        edit.putBoolean("PLOT_SERVICE_ENABLED", enabled);
        // apply writes to disk asynchronously, but later reads in this process see the new value
        // at once.
        edit.apply();
    }

    private SharedPreferences getPreferences() {
        // Fetched on every call, so each read goes back to the preferences instead of a value
        // cached in this object.
        return context.getSharedPreferences(preferencesName, Context.MODE_MULTI_PROCESS);
    }

    @Override
    public final Optional<Long> getTimestamp() {
        final SharedPreferences prefs = getPreferences();

        if (!prefs.contains("PLOT_DATE_LOCATION_SERVICES_REQUESTED")) {
            return none();
        } else {
            // The 0L default is never returned, because the key is known to exist at this point.
            return new Some<>(prefs.getLong("PLOT_DATE_LOCATION_SERVICES_REQUESTED", 0L));
        }
    }

    @Override
    public final void setTimestamp(long timestamp) {
        final SharedPreferences.Editor prefs = getPreferences().edit();
        prefs.putLong("PLOT_DATE_LOCATION_SERVICES_REQUESTED", timestamp);
        prefs.apply();
    }
}
