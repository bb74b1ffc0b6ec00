package com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch;

import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.logger.serverlog.event.ServerLogEmitter;
import com.telbero.android.lib.controller.logger.timing2.TimeLogTypes;
import com.telbero.android.lib.controller.logger.timing.event.TimeLogEmitter;
import com.telbero.android.lib.controller.webview.event2.EventPipeline;
import com.telbero.android.lib.controller.ag.WebViewCacheListener;
import com.telbero.android.lib.core.request.apiconnection.new_engine.ApiConstants;
import com.telbero.android.lib.core.request.apiconnection.new_engine.commands.CommandBundle;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.model.PendingRequest;
import com.telbero.android.lib.util.TimeProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Utility class for {@link RequestDispatcher}
 */
public class RequestUtils {

    /**
     * The log tag for this class
     */
    static final String logTag = RequestUtils.class.getSimpleName();

    /**
     * Requests with these types are not retried directly if they fail; an error response is
     * sent back to them instead
     */
    private static final List<ApiConstants.ApiEventType> errorResponseTypes = new ArrayList<ApiConstants.ApiEventType>() {{
        add(ApiConstants.ApiEventType.DATA_REQUEST);
        add(ApiConstants.ApiEventType.PIPELINE_REQUEST);
    }};

    /**
     * Supplier of the current time
     */
    private final TimeProvider clock;

    /**
     * Helper to get {@link EventPipeline}
     */
    final dagger.Lazy<EventPipeline> webViewProvider;

    /**
     * Receives error responses for failed data requests
     */
    final WebViewCacheListener appSettings;

    /**
     * Logger to record time taken for certain events
     */
    private final TimeLogEmitter eventLogger;

    /**
     * Local log service interface for dispatching request errors
     */
    private final ServerLogEmitter logger;

    /**
     * Counter used to create request ids
     */
    private static int requestCounter;

    /**
     * Constructor
     *
     * @param clock           Supplier of the current time
     * @param webViewProvider Helper to get {@link EventPipeline}
     * @param appSettings     Receives error responses for failed data requests
     * @param eventLogger     Logger to record time taken for certain events
     * @param logger          Local log service interface for dispatching request errors
     */
    public RequestUtils(final TimeProvider clock, final dagger.Lazy<EventPipeline> webViewProvider,
                        final WebViewCacheListener appSettings, final TimeLogEmitter eventLogger,
                        final ServerLogEmitter logger) {
        this.clock = clock;
        this.webViewProvider = webViewProvider;
        this.appSettings = appSettings;
        this.eventLogger = eventLogger;
        this.logger = logger;
    }

    /**
     * Extracts a commands' serial from a {@link CommandBundle}
     *
     * @param data The command bundle
     * @return The serial
     */
    static String extractSerial(final CommandBundle data) {
        // Attempt to get serial from first command
        String serial = null;
        try {
            serial = data.commands.get(0).getJSONObject("p").getString("serial");
        } catch (final JSONException e) {
            Logger.warning(logTag, "Could not get serial from bundle");
        }
        return serial;
    }

    /**
     * Creates a {@link PendingRequest} to return to the application whenever a request is
     * performed or queued
     *
     * @param requestType The request typ
     * @param data        The data of the request
     * @return The request object
     */
    static PendingRequest createPendingRequest(final ApiConstants.ApiEventType requestType,
                                               final CommandBundle data) {
        String requestId = String.valueOf(requestCounter++);
        return new PendingRequest(requestId, data, requestType);
    }

    /**
     * Returns if a specific requestType is able to be directly retried or not
     *
     * @param requestType The type to be verified
     * @return {@code true} if the type is able to be directly retried, {@code false} otherwise
     */
    public static boolean isRetryable(ApiConstants.ApiEventType requestType) {
        return !errorResponseTypes.contains(requestType);
    }


    /**
     * Logs the duration for the API request to the event logger
     *
     * @param request The request to log timing for
     * @param success {@code true} if the request succeeded, {@code false} otherwise
     */
    final void logRequestTiming(final PendingRequest request, final boolean success) {
        final long requestStart = request.timestamp;
        final long durationInMillis = clock.getTimeMillis() - requestStart;
        if (success) {
            eventLogger.emit(TimeLogTypes.TimeLogType.SUCCESSFUL_API_REQUEST, durationInMillis);
        } else {
            eventLogger.emit(TimeLogTypes.TimeLogType.FAILED_API_REQUEST, durationInMillis);
        }
        // log all requests longer than 10 seconds
        if (durationInMillis > 10000) {
            final String logMessage = "Request [" + request.data.toString() + "] took " + durationInMillis + " milliseconds.";
            logger.logError(logMessage);
        }
    }

    /**
     * Creates the User-agent written into the request header
     *
     * @param baseUserAgent        Base user agent string
     * @param sdkVersion           Version of the library
     * @param localDeviceModel     Device model
     * @param localDeviceFirmware  Device firmware version
     * @param shopCodeBase Codebase number
     * @return User agent string
     */
    static String buildUserAgent(String baseUserAgent, String sdkVersion, String localDeviceModel, String localDeviceFirmware, String shopCodeBase) {
        String userAgent = null;

        if (baseUserAgent != null) {
            baseUserAgent += " libshopgate/" + sdkVersion;
            baseUserAgent += " (" + localDeviceModel.replaceAll("[^\\x00-\\x7F]", "");
            baseUserAgent += " " + localDeviceFirmware;
            baseUserAgent += " Codebase:" + shopCodeBase;
            baseUserAgent += ")";
            userAgent = baseUserAgent;
        }

        return userAgent;
    }
}
