/*
 * Holds shared constants for the api engine: the JSON media type for request bodies, a base url, a
 * set of header name strings and the enum of api event types. The url and header fields are public
 * static but not final, so any code can reassign them at runtime.
 */
package com.telbero.android.lib.core.request.apiconnection.new_engine;

import okhttp3.MediaType;

/**
 * Has only static members, but declares no private constructor, so it can still be instantiated.
 */
public final class ApiConstants
{
    /**
     * JSON media type of the request body
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Core api urls
     */
    public static String BASE_URL = "https://http2.api-server.example/";

    /**
     * common api
     */
    public static String APP_ID_HEADER = "sg-application-id";
    public static String DEVICE_ID_HEADER = "sg-device-id";
    public static String API_CODEBASE_HEADER = "sg-api-codebase";
    public static String USER_AGENT_HEADER = "user-agent";

    /**
     * Api event types
     */
    public enum ApiEventType
    {
        APP_START,
        DATA_REQUEST,
        GET_APP_PERMISSIONS_RESPONSE,
        GET_PAGE,
        LOCATION_SERVICE_STATUS_DID_CHANGE,
        OPEN_DEEP_LINK,
        OPEN_PUSH_NOTIFICATION,
        OPEN_SCAN_RESULT,
        PIPELINE_REQUEST,
        REMOTE_PLUGIN_PROCEDURE_CALL,
        REMOTE_PLUGIN_PROCEDURE_CALL_RESPONSE,
        SET_LOCATION,
        SET_PUSH_TOKEN,
    }
}
