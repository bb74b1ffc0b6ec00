package com.telbero.android.lib.controller.permission.listener;

import com.telbero.android.lib.controller.permission.model.PermissionModels;

import java.util.Map;

/**
 * Listener interfaces for the results of permission requests.
 */
public interface PermissionListener {

    /**
     * Provides a callback for a single permission request.
     */
    interface SingleListener {

        /**
         * Callback for the result of a single permission request.
         *
         * @param err An optional error message.
         * @param p   The current state of the permission in question.
         */
        void onPermissionResult(String err, PermissionModels.PermissionStatus p);
    }

    /**
     * Like {@link SingleListener}, but for multiple permissions.
     */
    interface BulkListener {

        /**
         * Callback for the result of a request for multiple permissions.
         *
         * @param permissionStates The current state of the permissions, keyed by permission id.
         */
        void onPermissionsResult(Map<String, PermissionModels.PermissionStatus> permissionStates);
    }
}
