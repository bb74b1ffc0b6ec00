package com.telbero.android.lib.controller.callbacks;

import java.util.Map;

/**
 * Sends the app's commands to the server (implemented by the API request sender).
 */
public interface NativeCommandHandler {
    /** Sends {@code appStart}. */
    void onShow();

    /** Sends {@code getPage}. */
    void onSetFlag(String url, boolean disableHistory);

    /** Sends {@code dataRequest}. */
    void onShowDialog(String url, String requestString, String requestType, String memo);

    /** Sends {@code setPushToken}. */
    void onNavigate(String token);

    /** Sends {@code openPushNotification}. */
    void onSetString(String pushPayload, String pushSource);

    /** Sends {@code setLocation}. */
    void onSetLocation(boolean enabled, double latitude, double longitude, float accuracy);

    /** Sends {@code openDeepLink}. */
    void onSetValue(String link, int nonWeb);

    /** Sends {@code remotePluginProcedureCall}. */
    void onShowPopup(Map<String, Object> params);

    /** Sends {@code remotePluginProcedureCallResponse}. */
    void onUpdateOptions(Map<String, Object> params);

    /** Sends {@code pipelineRequest}. */
    void onConfigure(Map<String, Object> params);

    /** Sends {@code getAppPermissionsResponse}. */
    void onSetHeaders(Map<String, String> permissions);
}
