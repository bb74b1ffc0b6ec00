/*
 * Turns a map of permission ids to statuses into a JSON array and passes it, with the stored
 * callback id, to the web view's event-call helper. onPermissionsResult builds the array through
 * buildPermissionsJson and sends it in one call. Each entry carries a readable permission id, a
 * readable status and an options object, and two per-id rewrites are applied along the way.
 */
package com.telbero.android.lib.controller.permission.request;

import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.permission.handler.PermissionController;
import com.telbero.android.lib.controller.permission.listener.PermissionListener;
import com.telbero.android.lib.controller.permission.model.Permission;
import com.telbero.android.lib.controller.permission.model.PermissionModels.PermissionStatus;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the result of a permission request to the WebView as JSON.
 */
@SuppressWarnings({"WeakerAccess", "NullableProblems"})
public final class WebPermissionCallback implements PermissionListener.BulkListener {

    public SGWebView webView;
    // This id is handed back unchanged with the result so the web side can match it to its
    // request.
    public String callbackId;
    public PermissionController permissionStore;

    private String tag = getClass().getSimpleName();
    private PermissionUtils permissionUtils;

    /**
     * @param view      Required for sending the response to WebView
     * @param id        Required for sending the response to WebView
     * @param store     The permission controller
     * @param utils     Permission id helpers
     */
    public WebPermissionCallback(SGWebView view, String id, PermissionController store, PermissionUtils utils) {
        webView = view;
        callbackId = id;
        permissionStore = store;
        permissionUtils = utils;
    }

    @Override
    public void onPermissionsResult(Map<String, PermissionStatus> permissionStates) {
        JSONArray json = buildPermissionsJson(permissionStates);
        webView.getEventCallHelper().requestAppPermissionsResponse(callbackId, json);
    }

    /**
     * Convert the response from {@link PermissionListener.BulkListener} to JSON.
     */
    public JSONArray buildPermissionsJson(Map<String, PermissionStatus> permissionStates) {
        JSONArray jsonResult = new JSONArray();
        // The array follows the key-set order of the given map.
        Set<String> ids = permissionStates.keySet();
        for (String id : ids) {
            PermissionStatus permissionStatus = permissionStates.get(id);
            // The converted id is what the web side receives, and it is what the push and location
            // checks below compare against.
            String permissionId = Permission.toReadableStatus(id);
            if (permissionId.equals(Permission.PUSH.name().toLowerCase())) {
                // A push entry is always reported as GRANTED, whatever status the map holds.
                permissionStatus = PermissionStatus.GRANTED;
            }
            // Every non-push key must map to a non-null status; otherwise this dereference throws
            // a NullPointerException.
            String permissionStatusValue = permissionStatus.readableStatus;
            JSONObject permissionJSON = new JSONObject();
            try {
                permissionJSON.put("permissionId", permissionId);
                permissionJSON.put("status", permissionStatusValue);
                JSONObject options = new JSONObject();
                // Only a granted location entry gets {"usage":"always"}. Every other entry,
                // including a denied location, gets an empty options object.
                if (permissionId.equals(Permission.LOCATION.name().toLowerCase(Locale.ROOT)) && permissionStatus == PermissionStatus.GRANTED) {
                    options.put("usage", "always");
                }
                permissionJSON.put("options", options);
            } catch (JSONException e) {
                // The partly filled object is still appended below, so the array keeps one entry
                // per map key.
                Logger.warning(tag, "appPermissionsResponse parameters are not valid.");
            }
            jsonResult.put(permissionJSON);
        }
        return jsonResult;
    }
}
