package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.controller.geofencing.calravik.PlotController;
import com.telbero.android.lib.controller.logger.serverlog.event.ServerLogEmitter;
import com.telbero.android.lib.controller.permission.request.PermissionUtils;
import com.telbero.android.lib.controller.permission.request.WebPermissionCallback;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class SGCommandHandler_18_0 extends SGCommandHandler_17_0 {
	private String TAG = getClass().getSimpleName();

    ServerLogEmitter serverLogEventFactory;
    PlotController plotController;

    @Override
    public Object getAppPermissions_spec(final String sgUrl) {
        return new HashMap<String, Object>() {{
            put("serial", String.class);
            put("+permissionIds", List.class);
        }};
    }

    @Override
    public void getAppPermissions(String sgUrl, Map<String, Object> params, SGWebView webView) {
        if (webView != null) {
            String serial = (String) params.get("serial");
            List<String> permissionIds = (List<String>) params.get("permissionIds");

            WebPermissionCallback callback = webViewFactory.createController(webView, serial);

            // If no permissionIds are given, we retrieve all the permissions
            if (permissionIds == null || permissionIds.size() == 0)
                permissionIds = PermissionUtils.getAllPermissionIds();

            // Convert to Android-style permissions
            List<String> androidPermissions = new ArrayList<>();
            for (String permissionId : permissionIds)
                androidPermissions.add(PermissionUtils.toAndroidPermissionId(permissionId));

            JSONArray permissionResult = callback.buildPermissionsJson(callback.permissionStore.getPermissionStatuses(androidPermissions));

            callback.webView.getEventCallHelper().sendCallback(callback.callbackId, permissionResult);
        } else {
            serverLogEventFactory.logError("SGCommandInvalidError: getAppPermissions command can only be sent by webview.");
        }
    }

    public Object requestAppPermissions_spec(final String sgUrl) {
        return new HashMap<String, Object>() {{
            put("serial", String.class);
            put("permissions", new ArrayList<Object>() {{
                add(new HashMap<String, Object>() {{
                    put("permissionId", String.class);
                    put("+options", Map.class);
                }});
            }});
        }};
    }

    public void requestAppPermissions(String sgUrl, Map<String, Object> params, SGWebView webView) {
        if (webView != null) {
            String serial = (String) params.get("serial");
            List<Map<String, ?>> permissions = (List<Map<String, ?>>) params.get("permissions");

            WebPermissionCallback callback = webViewFactory.createController(webView, serial);

            List<String> androidPermissionIds = new ArrayList<>();
            for (Map<String, ?> permission : permissions) {
                androidPermissionIds.add(PermissionUtils.toAndroidPermissionId((String) permission.get("permissionId")));
            }

            int requestCode = PermissionUtils.computeRequestCode(androidPermissionIds);
            callback.permissionStore.requestPermissions(androidPermissionIds, requestCode, callback);
        } else {
            serverLogEventFactory.logError("SGCommandInvalidError: requestAppPermissions command can only be sent by webview.");
        }
    }


    public Object calraVikEnable_spec( final String sgUrl) {
        return new HashMap<String, Object>() {
            {
                put("publicToken", String.class);
            }
        };
    }

    public void calraVikEnable(String sgUrl, Map<String, Object> params, SGWebView webView) {
        String publicToken = (String) params.get("publicToken");
        plotController.enable(publicToken);
    }


    public Object calraVikDisable_spec( final String sgUrl) {
        return new HashMap<String, Object>() {
            {
            }
        };
    }

    public void calraVikDisable(String sgUrl, Map<String, Object> params, SGWebView webView) {
        plotController.disable();
    }
}
