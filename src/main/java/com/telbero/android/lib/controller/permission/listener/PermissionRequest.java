/*
 * Holds a bulk listener and a map of permission ids to statuses in two public, mutable fields set
 * by the constructor. The class has no behaviour of its own.
 */
package com.telbero.android.lib.controller.permission.listener;

import com.telbero.android.lib.controller.permission.model.PermissionModels;

import java.util.Map;

@SuppressWarnings({"WeakerAccess"})
public final class PermissionRequest {
    public PermissionListener.BulkListener listener;
    public Map<String, PermissionModels.PermissionStatus> permissions;

    public PermissionRequest(PermissionListener.BulkListener listener, Map<String, PermissionModels.PermissionStatus> permissions) {
        this.listener = listener;
        this.permissions = permissions;
    }
}
