/*
 * Answers runtime permission requests through a PermissionChecker and ActivityCompat, and reports
 * the outcome to single or bulk listeners. A permission whose state is already decided is answered
 * at once; only NOT_DETERMINED permissions are sent to Android. Pending single requests sit in two
 * maps keyed by request code, and pending bulk requests in a third map together with the states
 * already known. The activity's permission callback must be passed to onRequestPermissionsResult
 * with the same request code, which removes the pending entry and notifies its listener.
 */
package com.telbero.android.lib.controller.permission.handler;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.permission.checker.PermissionChecker;
import com.telbero.android.lib.controller.permission.model.PermissionModels;
import com.telbero.android.lib.controller.permission.listener.ActivityHolder;
import com.telbero.android.lib.controller.permission.listener.PermissionListener;
import com.telbero.android.lib.controller.permission.listener.PermissionRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PermissionControllerImpl implements PermissionController {

    /**
     * Permission component holding a permission manager.
     */
    private PermissionComponent component;

    /**
     * Helper holding the current activity reference
     */
    private ActivityHolder activityHost;

    /**
     * Listeners of pending single permission requests, by request code.
     */
    private Map<Integer, PermissionListener.SingleListener> singleCallbacks;

    /**
     * Permissions of pending single permission requests, by request code.
     */
    private Map<Integer, String> singlePermissions;

    /**
     * Pending bulk requests, by request code. Each holds the states of the permissions that were
     * already determined before the runtime request.
     */
    private Map<Integer, PermissionRequest> pendingRequests;

    /**
     * Helper used to start the application settings.
     */
    private ActivityHelper activityContext;

    /**
     * Checks and tracks permission states.
     */
    private PermissionChecker permissionManager;

    /**
     * Constructor
     *
     * @param permissionManager The permission manager.
     * @param component Permission component.
     * @param activityHost The activity host reference.
     * @param activityContext The activity context.
     */
    public PermissionControllerImpl(PermissionChecker permissionManager,
                                   PermissionComponent component,
                                   ActivityHolder activityHost,
                                   ActivityHelper activityContext) {
        this.permissionManager = permissionManager;

        this.component = component;
        this.activityHost = activityHost;
        this.activityContext = activityContext;

        // The maps start empty and hold only requests still waiting for an Android result. A
        // request code reused before its result arrives overwrites the earlier entry, and that
        // earlier listener is never called.
        singleCallbacks = new HashMap<>();
        singlePermissions = new HashMap<>();
        pendingRequests = new HashMap<>();
    }

    @Override
    public boolean isPermissionGranted(final String permission) {
        return permissionManager.hasPermission(permission);
    }

    @Override
    public boolean arePermissionsGranted(final List<String> permissions) {
        return permissionManager.hasPermissions(permissions);
    }

    @Override
    public void openAppSettings() {
        ActivityHelper helper = activityContext;
        // The URI has the form "package:" plus the activity's package name, so the settings screen
        // opens on this app's details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + helper.activity.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        helper.startActivity(intent);
    }

    @Override
    public Map<String, PermissionModels.PermissionStatus> getPermissionStatuses(final List<String> permissions) {
        return permissionManager.getPermissionStates(permissions);
    }

    @Override
    public void requestPermission(final String permission, final int requestCode, final PermissionListener.SingleListener listener) {
        PermissionModels.PermissionStatus permissionStatus = permissionManager.getPermissionState(permission);

        // GRANTED, DENIED and NOT_SUPPORTED are reported to the listener synchronously, before
        // this method returns.
        if (permissionStatus == PermissionModels.PermissionStatus.NOT_DETERMINED) {
            // Both entries are stored before the request is sent, so that
            // onRequestPermissionsResult can find the listener and the permission name.
            singleCallbacks.put(requestCode, listener);
            singlePermissions.put(requestCode, permission);

            List<String> permissions = new ArrayList<>();
            permissions.add(permission);

            requestAndroidPermissions(requestCode, permissions);
        } else {
            listener.onPermissionResult(permission, permissionStatus);
        }
    }

    @Override
    public void requestPermissions(List<String> permissions, int requestCode, PermissionListener.BulkListener listener) {
        Map<String, PermissionModels.PermissionStatus> permissionStatuses = permissionManager.getPermissionStates(permissions);
        List<String> permissionsToRequest = new ArrayList<>();

        // For example, with CAMERA granted and LOCATION not determined, only LOCATION is collected
        // here, and CAMERA=GRANTED stays in the map.
        for (String permission : permissionStatuses.keySet()) {
            if (permissionStatuses.get(permission) == PermissionModels.PermissionStatus.NOT_DETERMINED) {
                permissionsToRequest.add(permission);
            }
        }

        if (permissionsToRequest.size() > 0) {
            for (String permission : permissionsToRequest) {
                // After removal the map holds only the decided states kept in the
                // PermissionRequest. The states of the requested permissions are read again once
                // Android returns its result.
                permissionStatuses.remove(permission);
            }

            PermissionRequest permissionRequest = new PermissionRequest(listener, permissionStatuses);
            pendingRequests.put(requestCode, permissionRequest);

            requestAndroidPermissions(requestCode, permissionsToRequest);
        } else {
            // No permission needed asking, so the listener receives every state immediately.
            listener.onPermissionsResult(permissionStatuses);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissionIds) {
        // Both single maps are cleared first. If a single and a bulk request share a request code,
        // the single listener is served and the bulk entry stays pending.
        PermissionListener.SingleListener singleListener = singleCallbacks.remove(requestCode);
        String requestedPermission = singlePermissions.remove(requestCode);

        if (singleListener != null) {
            // When Android returns an empty array, the stored permission name is used instead. The
            // status comes from the checker, not from the grant results.
            String permissionId = permissionIds.length > 0 ? permissionIds[0] : requestedPermission;
            PermissionModels.PermissionStatus permissionStatus = permissionManager.getPermissionState(permissionId);

            singleListener.onPermissionResult(permissionId, permissionStatus);
        } else {
            PermissionRequest pendingPermission = pendingRequests.remove(requestCode);

            if (pendingPermission != null) {
                PermissionListener.BulkListener pendingListener = pendingPermission.listener;
                Map<String, PermissionModels.PermissionStatus> pendingPermissions = pendingPermission.permissions;
                // These states are read through the component's checker, not through the
                // permissionManager field.
                Map<String, PermissionModels.PermissionStatus> requestedPermissions = component.permissionManager.getPermissionStates(Arrays.asList(permissionIds));
                Map<String, PermissionModels.PermissionStatus> permissionResult = new HashMap<>();

                permissionResult.putAll(pendingPermissions);
                // This runs after putAll of the pending states, so a freshly read state replaces
                // any older state stored under the same key.
                permissionResult.putAll(requestedPermissions);
                pendingListener.onPermissionsResult(permissionResult);
            }
        }
    }

    /**
     * Actually requests permission for theses permissions.
     *
     * @param requestCode The request code used to trigger the android permission request.
     * @param permissions Permissions to request.
     */
    private void requestAndroidPermissions(int requestCode, List<String> permissions) {
        for (String permission : permissions) {
            permissionManager.resetRationale(permission);
        }

        // The result comes back later through the activity's onRequestPermissionsResult, carrying
        // this requestCode.
        ActivityCompat.requestPermissions(activityHost.activity, permissions.toArray(new String[permissions.size()]), requestCode);
    }
}
