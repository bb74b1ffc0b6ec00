package com.telbero.android.lib.core.request.apiconnection.new_engine.commands;

import android.content.Context;

import com.google.gson.Gson;
import com.telbero.android.app.AppServices;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.callbacks.NativeCommandHandler;
import com.telbero.android.lib.controller.push.FacebookPushHelper;
import com.telbero.android.lib.controller.session2.SessionStore;
import com.telbero.android.lib.controller.resource.CommandCollectionReadType;
import com.telbero.android.lib.controller.resource.CachedBootAppRunner;
import com.telbero.android.lib.controller.resource.ResourceMonitor;
import com.telbero.android.lib.core.cache.CacheEngine;
import com.telbero.android.lib.core.cache.CacheEntry;
import com.telbero.android.lib.core.cache.VariableEntry;
import com.telbero.android.lib.core.request.apiconnection.new_engine.ApiConstants;
import com.telbero.android.lib.core.request.apiconnection.new_engine.advertising.AdvertisingIdCallback;
import com.telbero.android.lib.core.request.apiconnection.new_engine.advertising.AdvertisingIdProvider;
import com.telbero.android.lib.core.request.apiconnection.new_engine.advertising.AdvertisingIdFetcher;
import com.telbero.android.lib.core.request.apiconnection.new_engine.dispatch.RequestDispatcher;
import com.telbero.android.lib.model.commands.server.SGappStart;
import com.telbero.android.lib.model.commands.server.SGdataRequest;
import com.telbero.android.lib.model.commands.server.SGgetAppPermissionsResponse;
import com.telbero.android.lib.model.commands.server.SGgetPage;
import com.telbero.android.lib.model.commands.server.SGopenDeepLink;
import com.telbero.android.lib.model.commands.server.SGopenPushNotification;
import com.telbero.android.lib.model.commands.server.SGpipelineRequest;
import com.telbero.android.lib.model.commands.server.SGremotePluginProcedureCall;
import com.telbero.android.lib.model.commands.server.SGremoteWidgetProcedureCallResponse;
import com.telbero.android.lib.model.commands.server.SGsetLocation;
import com.telbero.android.lib.model.commands.server.SGsetPushToken;
import com.telbero.android.lib.util.AppConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles native commands of the JavaScript library that are sent towards the server backend
 */
public final class ApiRequestSender implements NativeCommandHandler, AdvertisingIdCallback {
    /**
     * The logger tag of this class
     */
    private String logTag = getClass().getSimpleName();
    /**
     * The android context
     */
    private Context context;
    /**
     * The request dispatcher to dispatch commands
     */
    private RequestDispatcher requestDispatcher;
    /**
     * The cache manager to get resources
     */
    private CacheEngine cacheManager;
    /**
     * Used to read and write session relevant data to the app settings
     */
    private SessionStore sessionStore;
    /**
     * Used to retrieve the advertising id of the user
     */
    private AdvertisingIdProvider connectionStarter;
    /**
     * Placeholder without functionality
     */
    private CommandPlaceholder placeholder;
    /**
     * Controller for the shadow mode or general cache calls
     */
    private ResourceMonitor shadowModeController;

    /**
     * Constructor
     *
     * @param context                 The android context
     * @param requestDispatcher       The request requestDispatcher
     * @param cacheManager            The cache manager to retrieve resources
     * @param sessionStore            The session store
     * @param connectionStarter       The connection starter
     * @param placeholder             The command placeholder
     * @param shadowModeController    The shadow mode controller
     */
    public ApiRequestSender(Context context, RequestDispatcher requestDispatcher, CacheEngine cacheManager,
                            SessionStore sessionStore, AdvertisingIdProvider connectionStarter,
                            CommandPlaceholder placeholder, ResourceMonitor shadowModeController) {
        this.context = context;
        this.requestDispatcher = requestDispatcher;
        this.cacheManager = cacheManager;
        this.sessionStore = sessionStore;
        this.connectionStarter = connectionStarter;
        this.placeholder = placeholder;
        this.shadowModeController = shadowModeController;
    }

    /**
     * Native action when appStart should be executed
     */
    @Override
    public void onShow() {
        final AdvertisingIdProvider connectionStarter = this.connectionStarter;
        final Context context = this.context;

        new Thread(new AdvertisingIdFetcher(connectionStarter, context, this)).start();
    }
    @Override
    public void onAdvertisingIdReceived(String idString) {
        String appVersion = AppConfig.appVersion;

        CacheEntry cacheEntry = cacheManager.getRequester();
        String identifier = null;
        if (cacheEntry != null) {
        	identifier = cacheEntry.identifier;
        }

        // clear invalid cache entries
        cacheManager.clearInvalid();

        // read the deviceId from session and put it into the AppConfig
        VariableEntry deviceIdEntry = sessionStore.loadEntry("did", "null");
        if (deviceIdEntry != null) {
            AppConfig.deviceId = deviceIdEntry.value;
        }

    	FacebookPushHelper.syncFacebookRegistrationId();

        JSONObject appStartObject = new SGappStart(
                AppConfig.serverApiKey,
                AppConfig.appIdentifier,
                appVersion,
                AppConfig.codebase,
                idString,
                identifier).toJsonObject();

        // send the app start command
        sendCommand(ApiConstants.ApiEventType.APP_START, appStartObject);

        final ResourceMonitor shadowModeController = this.shadowModeController;

        // load cached boot app json
        CacheEntry entry = AppServices.instance.cache.getRequester();

        if (entry != null) {

            boolean shadowModeRecording = AppServices.instance.sessionManager.getBoolean(
                    "shadowModeRecording", false);

            if (shadowModeRecording) {
                AppServices.instance.sessionManager.putBoolean("shadowModeRecording", false);
            }

            // set new values to the controller
            shadowModeController.resourcesReady = shadowModeRecording;

            if (shadowModeController.resourcesReady) {
            	AppServices.instance.cache.clearCache(false);
            }

            AppServices.instance.cache.flush();

            Logger.info(shadowModeController.tag, "shadowMode->" + shadowModeController.commandsPerformed
                    + " shadowModeRecording->" + shadowModeController.resourcesReady);

            // execute the cached boot app
            Logger.info(shadowModeController.tag, "execute cached bootApp for identifier: "
                    + entry.identifier, true);

            // start resource monitor
            final com.telbero.android.lib.controller.resourcemonitor.ResourceMonitor resourceMonitor =
                    AppServices.getCurrentActivity().controllers.resourceMonitors.startMonitor(shadowModeController);

            Type t = new CommandCollectionReadType(shadowModeController).getType();
            
    		final Map<String, Object> bootApp = (Map<String, Object>) new Gson().fromJson(
    				entry.commandCollectionString, t);

            AppServices.getCurrentActivity().runOnUiThread(new CachedBootAppRunner(shadowModeController,
    				bootApp, resourceMonitor));
        }
    }

    @Override
    public void onSetFlag(String url, boolean disableHistory) {

        JSONObject getPage = new SGgetPage(
                url,
                disableHistory).toJsonObject();

        sendCommand(ApiConstants.ApiEventType.GET_PAGE, getPage);
    }

    @Override
    public void onShowDialog(String url, String requestString, String requestType, String memo) {
        JSONObject dataRequest = new SGdataRequest(
                url,
                requestString,
                requestType,
                memo).toJsonObject();

        sendCommand(ApiConstants.ApiEventType.DATA_REQUEST, dataRequest);
    }

    /**
     * Native action when a push token should be send to the platform
     *
     * @param token The push token
     */
    @Override
    public void onNavigate(String token) {
        JSONObject setPushTokenObject = new SGsetPushToken(token).toJsonObject();
        sendCommand(ApiConstants.ApiEventType.SET_PUSH_TOKEN, setPushTokenObject);
    }

    /**
     * Native action when a push notification has been opened
     *
     * @param pushPayload String
     * @param pushSource  String
     */
    @Override
    public void onSetString(String pushPayload, String pushSource) {
        JSONObject sgOpenPushNotification = new SGopenPushNotification(pushPayload, pushSource).toJsonObject();
        sendCommand(ApiConstants.ApiEventType.OPEN_PUSH_NOTIFICATION, sgOpenPushNotification);
    }

    /**
     * Sends user location to platform
     *
     * @param enabled   True if location sending is enabled, otherwise false
     * @param latitude  Latitude of location
     * @param longitude Longitude of location
     * @param accuracy  Accuracy of location
     */
    @Override
    public void onSetLocation(boolean enabled, double latitude, double longitude, float accuracy) {
        JSONObject sgSetLocation = new SGsetLocation(enabled, latitude,
                longitude, accuracy)
                .toJsonObject();
        sendCommand(ApiConstants.ApiEventType.SET_LOCATION, sgSetLocation);
    }

    /**
     * Creates a JSON to open the specified deep link
     *
     * @param link   Link to open
     * @param nonWeb Deep link mode
     */
    @Override
    public void onSetValue(String link, int nonWeb) {
        JSONObject sgOpenDeepLink = new SGopenDeepLink(link, nonWeb, null, false).toJsonObject();
        sendCommand(ApiConstants.ApiEventType.OPEN_DEEP_LINK, sgOpenDeepLink);
    }

    /**
     * Native action when a remote plugin procedure should be called
     */
    @Override
    public void onShowPopup(Map<String, Object> params) {
        JSONObject remotePluginProcedureCall = new SGremotePluginProcedureCall(params)
                .toJsonObject();
        sendCommand(ApiConstants.ApiEventType.REMOTE_PLUGIN_PROCEDURE_CALL, remotePluginProcedureCall);
    }

    @Override
    public void onUpdateOptions(Map<String, Object> params) {
        JSONObject remotePluginProcedureCallResponse = new SGremoteWidgetProcedureCallResponse(params)
                .toJsonObject();
        sendCommand(ApiConstants.ApiEventType.REMOTE_PLUGIN_PROCEDURE_CALL_RESPONSE,
                remotePluginProcedureCallResponse);
    }

    /**
     * Native action that sends a pipeline request to the server
     */
    @Override
    public void onConfigure(Map<String, Object> params) {
        JSONObject pipelineData = new SGpipelineRequest(params).toJsonObject();
        sendCommand(ApiConstants.ApiEventType.PIPELINE_REQUEST, pipelineData);
    }

    /**
     * Handles the accepted permissions callback
     */
    @Override
    public void onSetHeaders(Map<String, String> permissions) {
        JSONObject getAppPermissionsResponse = new SGgetAppPermissionsResponse(permissions).toJsonObject();
        sendCommand(ApiConstants.ApiEventType.GET_APP_PERMISSIONS_RESPONSE, getAppPermissionsResponse);
    }

    /**
     * Sends the command to the server after the required data (vars, ver) is added
     *
     * @param commandType The command type
     * @param data        The command JSON tree without any addons
     */
    private void sendCommand(final ApiConstants.ApiEventType commandType, final JSONObject data) {
        Logger.debug(logTag, "Request-> " + data.toString());

        HashMap<String, String> currentVariables = sessionStore.cache.getVariables("null");
        final List<JSONObject> commands = new ArrayList<>();
        commands.add(data);

        final CommandBundle commandBundle = new CommandBundle(commands, currentVariables, "18.0");
        requestDispatcher.sendRequest(commandType, commandBundle);
    }
}
