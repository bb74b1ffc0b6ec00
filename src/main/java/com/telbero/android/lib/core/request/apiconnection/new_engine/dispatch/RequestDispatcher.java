package com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch;

import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.logger.serverlog.event.ServerLogEmitter;
import com.telbero.android.lib.controller.session2.SessionStore;
import com.telbero.android.lib.core.request.apiconnection.new_engine.ApiConstants;
import com.telbero.android.lib.core.request.apiconnection.new_engine.commands.CommandBundle;
import com.telbero.android.lib.core.request.apiconnection.new_engine.connection.ApiConnection;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.model.PendingRequest;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.model.ResponseData;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dialog.ErrorDialogCallback;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dialog.ErrorDialogTarget;
import com.telbero.android.lib.util.AppConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Handles any request that is about to go to the server backend. Callbacks
 * for such requests are also handled here
 */
public final class RequestDispatcher implements ErrorDialogCallback, RequestCallback {

    /**
     * Log tag of the class
     */
    private final String logTag = getClass().getSimpleName();
    /**
     * Connection manager to handle calls
     */
    private final ApiConnection connectionManager;
    /**
     * Interface to read and write persistent key value data to storage
     */
    private final SessionStore sessionStore;
    /**
     * Handler for received commands
     */
    private final SGCommandHandlerHelper commandHandler;
    /**
     * Helper class for utility functions
     */
    private final RequestUtils requestHelper;
    /**
     * Error dialog that notifies this dispatcher when it is shown or dismissed
     */
    private final ErrorDialogTarget retryQueue;
    /**
     * Local remote log service interface for dispatching request errors
     */
    private final ServerLogEmitter logSink;
    /**
     * Toggle showing whether an error view is currently shown
     */
    private boolean errorViewShown = false;
    /**
     * Map that stores requests through their id to be able to handle the response in a callback.
     * Failed retryable requests are moved into the queuedRequests queue, which is sent again
     * after the error view has been dismissed.
     */
    private Map<String, PendingRequest> pendingRequests = new HashMap<>();
    /**
     * Queue that stores requests which could not be sent immediately, as the app is currently in
     * error state.
     */
    private final ConcurrentLinkedQueue<PendingRequest> queuedRequests = new ConcurrentLinkedQueue<>();

    /**
     * Constructor
     *
     * @param connectionManager Connection manager to handle calls
     * @param sessionStore      Interface to read and write persistent key value data to storage
     * @param requestHelper     Helper class for utility functions
     * @param retryQueue        Error dialog that notifies this dispatcher
     * @param logSink           Local remote log service interface for dispatching request errors
     * @param commandHandler    Handler for received commands
     */
    public RequestDispatcher(ApiConnection connectionManager,
                             SessionStore sessionStore, RequestUtils requestHelper,
                             ErrorDialogTarget retryQueue, ServerLogEmitter logSink,
                             SGCommandHandlerHelper commandHandler) {
        this.connectionManager = connectionManager;
        this.sessionStore = sessionStore;
        this.requestHelper = requestHelper;
        this.retryQueue = retryQueue;
        this.logSink = logSink;
        this.commandHandler = commandHandler;
        this.connectionManager.setHandler(this);
    }

    /**
     * Handles the actual request process by giving the request towards the connection manager or
     * enqueuing it if there is currently an error showing
     *
     * @param requestType The command name
     * @param data        The request body
     * @return requestId
     */
    public String sendRequest(final ApiConstants.ApiEventType requestType, final CommandBundle data) {
        // Generate a requestId
        final PendingRequest pendingRequest = RequestUtils.createPendingRequest(requestType, data);
        final String requestId;

        // Enqueue the request while the error view is shown
        if (errorViewShown) {
            queuedRequests.add(pendingRequest);
            requestId = null;
        } else {
            requestId = pendingRequest.requestId;
            final String requestString = pendingRequest.data.toString();
            final ApiConstants.ApiEventType commandType = pendingRequest.requestType;
            boolean isRetryable = RequestUtils.isRetryable(commandType);

            // save the current time to calculate how long the perform needs
            pendingRequest.timestamp = System.currentTimeMillis();

            // Cache the command callbacks and send data
            pendingRequests.put(requestId, pendingRequest);

            Logger.debug(logTag, "perform request for commandType: " + commandType
                    + " with requestId: " + requestId
                    + " requestString: " + requestString);

            // Set shared headers for the request from the AppConfig values
            final String deviceType = AppConfig.getDeviceType();
            final String codebase = AppConfig.codebase;
            final String localAppId = AppConfig.appIdentifier;
            final String localDeviceId = AppConfig.deviceId;
            final String baseUserAgent = AppConfig.userAgent;
            final String deviceModel = AppConfig.deviceModel;
            final String osVersion = AppConfig.osVersion;
            Map<String, String> additionalHeaders = new HashMap<>();
            additionalHeaders.put(ApiConstants.API_CODEBASE_HEADER, codebase);
            additionalHeaders.put(ApiConstants.APP_ID_HEADER, localAppId);
            additionalHeaders.put("accept-version", "~1");
            if (localDeviceId != null) {
                additionalHeaders.put(ApiConstants.DEVICE_ID_HEADER, localDeviceId);
            }
            additionalHeaders.put("sg-device-type", "android-" + deviceType);

            String userAgent = RequestUtils.buildUserAgent(baseUserAgent, "18.0", deviceModel, osVersion, codebase);
            if (userAgent != null) {
                additionalHeaders.put(ApiConstants.USER_AGENT_HEADER, userAgent);
            }

            connectionManager.request(requestId, requestString, isRetryable, additionalHeaders);
        }

        return requestId;
    }

    /**
     * Handler for the callback of successful data requests to pass them down to the corresponding
     * response command handler
     *
     * @param requestId    Unique ID of the request
     * @param responseData Response data delivered by the server
     */
    @Override
    public void onResponse(String requestId,
                           ResponseData responseData) {
        // Get request for requestId
        PendingRequest request = pendingRequests.remove(requestId);

        // If pending request found for id
        if (request != null) {
            Logger.verbose(logTag, "server request for requestId: " + requestId + " responded with success.");

            // Check response header for a newly communicated deviceId and cache it
            String deviceId = responseData.headers.get(ApiConstants.DEVICE_ID_HEADER);
            if (deviceId != null) {
                sessionStore.storeValue("did", deviceId);
                Logger.verbose(logTag, "deviceId: " + deviceId);
            }

            String contents = new String(responseData.body);
            commandHandler.executeCommandCollectionFromString(null, contents);

            // log request timing
            requestHelper.logRequestTiming(request, true);
        } else {
            Logger.verbose(logTag, "No server request found for requestId: " + requestId, true);
        }
    }

    /**
     * Handler for the callback of erroneous requests. This method may start the error view and keep
     * the request for a second try
     *
     * @param requestId    Unique ID of the request
     * @param errorMessage Message provided by the server
     * @param errorCode    Error code provided by the server
     */
    @Override
    public void onError(String requestId, String errorMessage, int errorCode) {
        // Get request for requestId
        PendingRequest request = pendingRequests.remove(requestId);

        // If pending request found for id
        if (request != null) {
            final ApiConstants.ApiEventType requestType = request.requestType;
            final String logMessage = "error for request with id: " + requestId
                    + "\nrequestType: " + requestType
                    + "\nerrorMessage: " + errorMessage
                    + "\nerrorCode: " + errorCode;
            Logger.warning(logTag, logMessage);
            logSink.logError(logMessage);

            if (RequestUtils.isRetryable(requestType)) {
                queuedRequests.add(request);

                // register the requestDispatcher as a listener for ok button of error view
                retryQueue.setCallback(this);
                requestHelper.logRequestTiming(request, false);
            } else {
                // try to respond with an error to js
                final String serial = RequestUtils.extractSerial(request.data);
                switch (requestType) {
                    case DATA_REQUEST:
                        if (serial != null) {
                            requestHelper.appSettings.dispatchEvent(serial, errorCode, null, null);
                        }
                        break;
                    case PIPELINE_REQUEST:
                        if (serial != null) {
                            Map<String, Object> error = new HashMap<>();
                            error.put("code", errorCode);
                            error.put("message", errorMessage);
                            requestHelper.webViewProvider.get().dispatchResponse(serial, null, error);
                        }
                        break;
                    default:
                        Logger.info(RequestUtils.logTag,
                                "Invalid request type" + requestType + " to prepare error response");
                        break;
                }
            }
        }
    }

    @Override
    public void show() {
        errorViewShown = true;
        Logger.debug(logTag, "error view is shown");
    }

    @Override
    public void confirm() {
        errorViewShown = false;
        Logger.debug(logTag, "error view is dismissed.");

        if (!queuedRequests.isEmpty()) {
            for (PendingRequest request : queuedRequests) {
                sendRequest(request.requestType, request.data);
            }
            queuedRequests.clear();
        }
    }
}
