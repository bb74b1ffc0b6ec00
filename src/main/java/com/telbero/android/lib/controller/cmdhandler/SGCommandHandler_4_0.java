package com.telbero.android.lib.controller.cmdhandler;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.telbero.android.app.AppServices;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.lib.controller.identity.IdentityBridge;
import com.telbero.android.lib.controller.identity.facebook.FacebookLoginPermissions;
import com.telbero.android.lib.controller.identity.facebook.FacebookLoginHandler;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.webview.jscall.JsCallDispatcher;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SGCommandHandler_4_0 extends SGCommandHandler_3_0 {
    private final String TAG;

    public SGCommandHandler_4_0() {
        TAG = getClass().getSimpleName();
    }

    /**
     * Specification of the remotePluginProcedureCall command.
     * @param commandName command name
     * @return params for command
     */
    public Object remotePluginProcedureCall_spec(String commandName) {
        return new HashMap<String, Object>()
        {
            {
                put("source", new HashMap<String, Object>() {
                    {
                        put("+webview", String.class); // webviews instance
                        put("widget", String.class);
                        put("+callback", String.class); // callback for results
                    }
                });
                put("target", new HashMap<String, Object>() {
                    {
                        put("plugin", String.class); // name of plugin to call
                    }
                });
                put("functionName", String.class); // name of function
                put("params", List.class); // arguments for processing
            }
        };
    }

    /**
     * Method allows to execute single remote plugin call
     * @param commandName command name
     * @param parameters command parameters
     * @param webView source webView
     */
    @SuppressWarnings("unchecked")
    public void remotePluginProcedureCall(String commandName, Map<String, Object> parameters, SGWebView webView) {

        if (webView != null) {
            Map<String, Object> source = (Map<String, Object>) parameters.get("source");
            Map<String, Object> target = (Map<String, Object>) parameters.get("target");
            String functionName = (String) parameters.get("functionName");
            List<Object> params = (List) parameters.get("params");

            JsCallDispatcher dispatcher = AppServices.getCurrentActivity().controllers.jsCallDispatcher;
            dispatcher.dispatchCall(webView, source, target, functionName, params);
        } else {
            Logger.warning(TAG, "The command 'remotePluginProcedureCall' can be sent only from webview.", true);
        }
    }

    /**
     * Command for sending response through server
     * @param commandName command name
     * @return params for command
     */
    public Object remotePluginProcedureCallResponse_spec(String commandName) {
        return new HashMap<String, Object>()
        {
            {
                put("source", new HashMap<String, Object>() {
                    {
                        put("plugin", String.class); // name of plugin
                    }
                });
                put("target", new HashMap<String, Object>() {
                    {
                        put("webview", String.class); // name of webview
                        put("widget", String.class);
                        put("callback", String.class); // callback
                    }
                });
                put("+result", List.class); // call result if any
                put("+error", new HashMap<String, Object>() {
                    {
                        put("message", String.class); // error message
                        put("type", String.class); // error type
                    }
                });
            }
        };
    }

    /**
     * Method will dispatch remote plugin result
     * @param commandName command name
     * @param parameters command parameters
     * @param webView source webView
     */
    @SuppressWarnings("unchecked")
    public void remotePluginProcedureCallResponse(String commandName, Map<String, Object> parameters, SGWebView webView) {

        if (webView == null) {
            Map<String, Object> source = (Map<String, Object>) parameters.get("source");
            Map<String, Object> target = (Map<String, Object>) parameters.get("target");

            List<Object> result = (List) parameters.get("result");
            Map<String, Object> error = (Map) parameters.get("error");

            JsCallDispatcher dispatcher = AppServices.getCurrentActivity().controllers.jsCallDispatcher;
            dispatcher.dispatchPluginResponse(source, target, result, error);

        } else {
            Logger.warning(TAG, "The command 'remotePluginProcedureCallResponse' can be sent only from server.", true);
        }

    }

    /**
     * Specification of the remoteWidgetProcedureCall command.
     * @param commandName command name
     * @return params for command
     */
    public Object remoteWidgetProcedureCall_spec(String commandName) {
        return new HashMap<String, Object>()
        {
            {
                put("source", new HashMap<String, Object>() {
                    {
                        put("plugin", String.class);
                        put("instance", String.class); // plugin instanceId
                        put("+callback", String.class); // plugin callback for async result
                    }
                });
                put("target", new HashMap<String, Object>() {
                    {
                        put("webview", String.class); // webview instance
                        put("widget", String.class); // widget instance
                    }
                });
                put("functionName", String.class); // name of api function
                put("params", List.class); // arguments for processing
            }
        };
    }

    /**
     * Method allows to execute remote widget call
     * @param commandName command name
     * @param parameters command parameters
     * @param webView source webView
     */
    @SuppressWarnings("unchecked")
    public void remoteWidgetProcedureCall(String commandName, Map<String, Object> parameters, SGWebView webView) {

        if (webView == null) {
            Map<String, Object> source = (Map<String, Object>) parameters.get("source");
            Map<String, Object> target = (Map<String, Object>) parameters.get("target");
            String functionName = (String) parameters.get("functionName");
            List<Object> params = (List) parameters.get("params");


            JsCallDispatcher dispatcher = AppServices.getCurrentActivity().controllers.jsCallDispatcher;
            dispatcher.dispatchWidgetCall(source, target, functionName, params);
        } else {
            Logger.warning(TAG, "The command 'remoteWidgetProcedureCall' can only be sent from server.", true);
        }

    }

    /**
     * Command which will be sent as response through server
     * @param commandName command name
     * @return params for command
     */
    public Object remoteWidgetProcedureCallResponse_spec(String commandName) {
        return new HashMap<String, Object>()
        {
            {
                put("source", new HashMap<String, Object>() {
                    {
                        put("+webview", String.class); // webview instance
                        put("widget", String.class); // widget name where function was called
                    }
                });
                put("target", new HashMap<String, Object>() {
                    {
                        put("plugin", String.class); // plugin unique id
                        put("callback", String.class); // callback for bridge
                    }
                });
                put("+result", List.class); // call result if any
                put("+error", new HashMap<String, Object>() {
                    {
                        put("message", String.class); // error message
                        put("type", String.class); // error type
                    }
                });
            }
        };
    }

    /**
     * Method will be used to dispatch result from remote widget call
     * @param commandName command name
     * @param parameters command parameters
     * @param webView source webView
     */
    @SuppressWarnings("unchecked")
    public void remoteWidgetProcedureCallResponse(String commandName, Map<String, Object> parameters, SGWebView webView) {

        if (webView != null) {
            Map<String, Object> source = (Map<String, Object>) parameters.get("source");
            Map<String, Object> target = (Map<String, Object>) parameters.get("target");
            List<Object> result = (List) parameters.get("result");
            Map<String, Object> error = (Map<String,Object>) parameters.get("error");

            // dispatch the response, tagged with the id of the source webview
            JsCallDispatcher dispatcher = AppServices.getCurrentActivity().controllers.jsCallDispatcher;
            source.put("webview", String.valueOf(webView.getUniqueId()));
            dispatcher.enqueueResponse(source, target, result, error);

        }else {
            Logger.warning(TAG, "The command 'remoteWidgetProcedureCallResponse' can only be send from webview.", true);
        }
    }

    /**
     * Method returns parameter's specification for the logInWithIdentityService command.
     * @param commandName name of the command
     * @return parameter's specification object
     */
    public Object logInWithIdentityService_spec(String commandName) {
        return new HashMap<String, Object>()
        {
            {
                put("service", String.class);                               // "!" - required parameter, "+" - optional parameters
                put("+broadcastProfile",Boolean.class);
                put("+permissions", List.class);

            }
        };
    }

    /**
     * Method starts the login process with the given identity service.
     * @param commandName name of the command
     * @param parameters command parameters
     * @param webView source webview
     */
    @SuppressWarnings("unchecked")
    public void logInWithIdentityService(String commandName, Map<String, Object> parameters,
                                         SGWebView webView) {

        String service = (String) parameters.get("service");
        boolean bc = parameters.get("broadcastProfile") != null && (Boolean) parameters.get("broadcastProfile");
        List<String> permissions = (List) parameters.get("permissions");

        IdentityBridge identityBridge = AppServices.getCurrentActivity().controllers.identityBridge;

        switch (service) {
            case "facebook": {
                if (identityBridge.callback == null) {
                    identityBridge.callback = new FacebookLoginHandler(identityBridge);
                }
                if (!identityBridge.pendingResults.contains(identityBridge.callback)) {
                    identityBridge.pendingResults.add(identityBridge.callback);
                }
                FacebookLoginHandler facebookHandler = identityBridge.callback;
                facebookHandler.requestProfile = bc;
                // fall back to the handler's default permissions
                if (permissions == null || permissions.isEmpty()) {
                    permissions = new FacebookLoginPermissions(facebookHandler);
                }
                if (!FacebookSdk.isInitialized()) {
                    Logger.warning(facebookHandler.tag, "FacebookSdk is not initialized yet. Initialize sdk.", true);
                    FacebookSdk.sdkInitialize(SGAbstractApplication.getContext());
                }
                // a valid token is already present, no login needed
                if (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()) {
                    facebookHandler.fetchProfile(AccessToken.getCurrentAccessToken());
                    break;
                }
                LoginManager.getInstance().logInWithReadPermissions(AppServices.getCurrentActivity(), permissions);
                facebookHandler.callbackManager = new CallbackManagerImpl();
                LoginManager.getInstance().registerCallback(facebookHandler.callbackManager, facebookHandler);
                break;
            }
            default:
                Logger.warning(identityBridge.tag, "Cannot find provider for given name: " + service, true);
                break;
        }
    }

    /**
     * Method returns parameter's specification for the logOutFromIdentityService command.
     * @param commandName name of the command
     * @return parameter's specification object
     */
    public Object logOutFromIdentityService_spec(String commandName) {
        return new HashMap<String, Object>()
        {
            {
                put("service", String.class);
            }
        };
    }

    /**
     * Method logs out from the given identity service.
     * @param commandName name of the command
     * @param parameters command parameters
     * @param webView webView source of the command
     */
    public void logOutFromIdentityService(String commandName, Map<String, Object> parameters,
                                          SGWebView webView) {


        final String service = (String) parameters.get("service");

        if (service != null) {
            IdentityBridge identityBridge = AppServices.getCurrentActivity().controllers.identityBridge;
            switch (service) {
                case "facebook": {
                    Logger.debug(identityBridge.tag, "Logout from facebook.", true);
                    if (identityBridge.callback == null) {
                        identityBridge.callback = new FacebookLoginHandler(identityBridge);
                    }
                    FacebookLoginHandler facebookHandler = identityBridge.callback;
                    Logger.info(facebookHandler.tag, "Logout from facebook.", true);
                    if (!FacebookSdk.isInitialized()) {
                        Logger.info(facebookHandler.tag, "FacebookSdk is not initialized yet. Initialize sdk.", true);
                        FacebookSdk.sdkInitialize(SGAbstractApplication.getContext());
                    }
                    LoginManager.getInstance().logOut();
                    facebookHandler.callback.sendLogout("facebook");
                    break;
                }
                default:
                    Logger.warning(identityBridge.tag, "Cannot find identity service for given name: " + service, true);
                    break;
            }
        } else {
            Logger.warning(TAG, "The command 'logOutFromIdentityService' is not valid.", true);
        }
    }

}
