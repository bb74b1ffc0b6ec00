/*
 * Holds the configuration values entered in the app-config dialog, as public fields with no
 * behaviour.
 */
package com.telbero.android.lib.controller.appconfig.model;

import java.util.Map;

/**
 * The app configuration that the developer enters in the app-config dialog.
 */
public final class SGAppConfigData {
    public String appIdentifier;
    public String apiUrl;
    public String nsLoggerIp;
    public int nsLoggerPort;
    /**
     * Stored as an int rather than a boolean, like the two flags below.
     */
    public int shouldSaveConfigData;
    public int shouldIgnoreCache;
    public int shouldForceForNewBootApp;
    public String expiryDate;
    public String type;
    public String token;
    public String clientSecret;
    public String clientId;
    public Map<String, Object> params;
    public String version;
}
