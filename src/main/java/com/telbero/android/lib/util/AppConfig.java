package com.telbero.android.lib.util;

import android.os.Build;

/**
 * The app's configuration, set once at start (SGApplication) and by the app-config dialog; read everywhere.
 */
public final class AppConfig {
    public static String serverApiKey;
    public static String authority;
    public static String codebase;
    public static boolean debugEnabled;
    public static String appIdentifier;
    public static boolean isTablet;
    public static String appVersion;
    public static String apiUrl;
    public static String appName;

    /** Id the server gave this device (session variable {@code did}). */
    public static String deviceId;
    /** User agent of the app's web views. */
    public static String userAgent;
    public static String deviceModel = Build.MODEL;
    public static String osVersion = Build.VERSION.RELEASE;

    public static boolean ignoreCache;
    public static boolean forceForNewBootApp;
    public static boolean devMode;
    public static boolean isDevelopmentApp;
    public static boolean isReleaseBuild;
    public static boolean forceLandscape;
    public static boolean sandboxMode;
    public static boolean failoverDisabled;
    public static boolean facebookEnabled;
    public static boolean trackingDisabled;
    public static String shopNumber;

    private AppConfig() {
    }

    /**
     * @return "tablet" or "phone"
     */
    public static String getDeviceType() {
        return isTablet ? "tablet" : "phone";
    }

    /**
     * @return the interface the app runs in: the device type on Android
     */
    public static String getInterfaceType() {
        return "android-" + getDeviceType();
    }
}
