package com.telbero.android.lib.controller.appconfig.util;

import com.telbero.android.app.AppServices;

/**
 * A tiny utility class that reads app config values from the app preferences.
 */
public final class AppConfigPrefs {

    /**
     * Gets the api server url from app config prefs.
     *
     * @return The value.
     */
    public static String getApiServerUrl() {
        return AppServices.instance.sessionManager.getString(
                "sg_sp_app_config_api_server_url", "");
    }

    /**
     * Gets the app identifier from app config prefs.
     *
     * @return The value.
     */
    public static String getAppIdentifier() {
        return AppServices.instance.sessionManager.getString(
                "sg_sp_app_config_app_identifier", "");
    }

    /**
     * Gets the force for new boot app flag from app config prefs.
     *
     * @return The value.
     */
    public static int getForceForNewBootApp() {
        return AppServices.instance.sessionManager.getInt(
                "sg_sp_app_config_force_for_new_boot_app", 0);
    }
}
