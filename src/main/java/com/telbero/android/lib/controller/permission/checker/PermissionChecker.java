package com.telbero.android.lib.controller.permission.checker;

import com.telbero.android.lib.controller.permission.model.PermissionModels;

import java.util.List;
import java.util.Map;

/**
 * Methods to interact with Android permissions.
 */
public interface PermissionChecker {

    /**
     * Retrieve the current Android permission state.
     *
     * @return See {@link PermissionModels.PermissionStatus}
     */
    PermissionModels.PermissionStatus getPermissionState(String permission);

    /**
     * Retrieve the current Android permission state for multiple permissions at once.
     *
     * @return See {@link PermissionModels.PermissionStatus}
     */
    Map<String, PermissionModels.PermissionStatus> getPermissionStates(List<String> permissions);

    /**
     * Checks if a single permission is granted.
     *
     * @return True if the device grants access to the permission, else false.
     */
    boolean hasPermission(String permission);

    /**
     * Checks if a list of permissions are granted.
     *
     * @return True if the device grants access to the permissions, else false
     */
    boolean hasPermissions(List<String> permissions);

    /**
     * Clears the stored rationale flag of the given permission, if it is set.
     */
    void resetRationale(String permission);
}
