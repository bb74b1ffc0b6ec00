package com.telbero.android.lib.controller.ac;

import android.content.SharedPreferences;

import com.telbero.android.lib.html.HtmlPatterns;

public final class SharedPreferencesStore implements HtmlPatterns {
    /**
     * Persistent store for shared preferences.
     */
    public final SharedPreferences preferences;

    protected final String tag = getClass().getSimpleName();

    public SharedPreferencesStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    // ---------------------------------------------------------------------------------------------------------------
    // ----------------------------------------------- PREFERENCES HELPER --------------------------------------------
    // ---------------------------------------------------------------------------------------------------------------

    /**
     * simplified helper to query whether the app config cache is ignored
     *
     * @return true if the stored flag equals 1
     */
    public final boolean isIgnoreAppConfigCache() {
        return getInt("sg_sp_app_config_ignore_cache", 0) == 1;
    }

    /**
     * simplified wrapper to query a string from preferences
     *
     * @param _key          name of the value
     * @param _defaultValue defaultValue
     * @return String the desired value or default
     */
    public final String getString(String _key, String _defaultValue) {
        return preferences.getString(_key, _defaultValue);
    }

    /**
     * generic way to store value in shared preferences
     *
     * @param _key   key
     * @param _value value
     */
    public final boolean putString(String _key, String _value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(_key, _value);
        return editor.commit();
    }

    /**
     * simplified wrapper to query an int from preferences
     *
     * @param _key          name of the value
     * @param _defaultValue defaultValue
     * @return int the desired value or default
     */
    public final int getInt(String _key, int _defaultValue) {
        return preferences.getInt(_key, _defaultValue);
    }

    /**
     * generic way to store integer values in shared preferences
     */
    public final boolean putInt(String _key, int _value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(_key, _value);
        return editor.commit();
    }

    /**
     * stores a boolean value; a null key stores nothing
     *
     * @return result of the commit, false for a null key
     */
    public final boolean putBoolean(String _key, boolean _value) {
        boolean commitReturner = false;
        if (_key != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(_key, _value);
            commitReturner = editor.commit();
        }
        return commitReturner;
    }

    /**
     * reads a boolean value; a null key yields the default
     */
    public final boolean getBoolean(String _key, boolean _defaultValue) {
        boolean gotValue = _defaultValue;
        if (_key != null) {
            gotValue = preferences.getBoolean(_key, _defaultValue);
        }
        return gotValue;
    }
}
