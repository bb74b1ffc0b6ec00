package com.telbero.android.lib.controller.permission.handler;

import com.telbero.android.lib.controller.permission.model.PermissionModels;
import com.telbero.android.lib.controller.permission.listener.PermissionListener;

import java.util.List;
import java.util.Map;

/**
 * Interface for handling Android permissions.
 */
public interface PermissionController {

    /**
     * Check whether the given permission is granted or not.
     *
     * @param permission The permission to check.
     * @return {@code true} if the permission has already been granted, otherwise {@code false}.
     */
    boolean isPermissionGranted(String permission);

    /**
     * Check whether all of the given permissions are granted or not.
     *
     * @param permissions The permissions to check.
     * @return {@code true} if the permission has already been granted for all given permissions,
     * otherwise {@code false}.
     */
    boolean arePermissionsGranted(List<String> permissions);

    /**
     * Open the settings of the current application. This is usually needed to re-enable permissions.
     */
    void openAppSettings();

    /**
     * Gets the current permission states for the given list of permission id strings.
     *
     * @param permissions The permissions to query.
     * @return The queried permissions with their corresponding state.
     */
    Map<String, PermissionModels.PermissionStatus> getPermissionStatuses(final List<String> permissions);

    /**
     * Request a permission from the user. The result is then send to the given {@link PermissionListener.SingleListener}
     * with the same request code.
     *
     * @param permission  Permission to check.
     * @param requestCode Request code to identify the request.
     * @param listener    The listener to pass the result to.
     */
    void requestPermission(final String permission, int requestCode, final PermissionListener.SingleListener listener);

    /**
     * Request permissions from the user. The result is then send to the given {@link PermissionListener.BulkListener} object
     *
     * @param permissions The permissions to request
     * @param requestCode Request code to identify the request.
     * @param listener    Listener to pass the results to.
     */
    void requestPermissions(List<String> permissions, int requestCode, PermissionListener.BulkListener listener);

    /**
     * Must be called, when the Activity's {@link android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback#onRequestPermissionsResult(int, String[], int[]) onRequestPermissionsResult} is called.
     *
     * @param requestCode   The request code used to trigger the android permission request.
     * @param permissionIds The ids of the permissions that have been triggered with one Android request.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissionIds);
}
