package com.telbero.android.lib.controller.logger;

/**
 * Provides the logging URLs of the online logger.
 */
public final class LogUrls {
    public static String ERROR_URL = "https://api.applog.example/applog/error";
    public static String DEBUG_URL = "https://api.applog.example/applog/debug";
}
