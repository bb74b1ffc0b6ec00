package com.telbero.android.lib.controller.appconfig.util;

import com.telbero.android.lib.util.AppConfig;

/**
 * Utility methods that handle AppConfig data.
 */
public final class AppConfigUtils {

    /**
     * Resolves the application identifier.
     * A non-blank identifier is stored in the {@link AppConfig}.
     *
     * @param applicationIdentifier The new application identifier.
     * @return The effective identifier.
     */
    public static String resolveAppIdentifier(final String applicationIdentifier) {
        String actualIdentifier;
        if (null != applicationIdentifier && 0 < applicationIdentifier.trim().length()) {
            AppConfig.appIdentifier = applicationIdentifier;
            actualIdentifier = applicationIdentifier;
        } else {
            actualIdentifier = AppConfig.appIdentifier;
        }
        return actualIdentifier;
    }

    /**
     * Normalizes an api url.
     * Short names like "live" or "pg" are expanded to full urls; the result is injected into the {@link AppConfig}
     *
     * @param url The api url.
     * @return The modified and effective url.
     */
    public static String normalizeApiUrl(final String url) {
        String modifiedUrl = url;
        if (null != url) {
            if (0 < url.trim().length()) {
                modifiedUrl = url.trim();
                if (!modifiedUrl.contains("http")) {
                    if (modifiedUrl.equalsIgnoreCase("live")) {
                        modifiedUrl = "https://api-live.example/";
                    } else if (modifiedUrl.equalsIgnoreCase("pg")) {
                        modifiedUrl = "https://api-test.example/";
                    } else {
                        modifiedUrl = String.format("http://api.%s.dev.example/php/", modifiedUrl);
                    }
                }
            }
        } else {
            modifiedUrl = "https://api-live.example/";
        }
        AppConfig.apiUrl = modifiedUrl;
        return modifiedUrl;
    }

    /**
     * Checks if a new app config value differs from a non-empty current one.
     *
     * @param current   The current value.
     * @param immediate The assumed value.
     * @return true if the two differ, otherwise, false.
     */
    public static boolean isDifferent(final String current, final String immediate) {
        return immediate != null && current != null &&
                !current.equals("") && !(immediate.equalsIgnoreCase(current));
    }
}
