package com.telbero.android.lib.controller.permission.request;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import com.telbero.android.lib.controller.permission.model.Permission;

public final class PermissionUtils {

    /**
     * Collects the Android permission IDs of all known permissions.
     */
    public static List<String> getAllPermissionIds() {
        List<String> permissions = new ArrayList<>();
        for (Permission p : Permission.values()) {
            permissions.add(p.androidPermissionId);
        }
        return permissions;
    }

    /**
     * Converts a permission id (e.g. "location") to the Android permission Id that can be used in
     * the framework. Input ids are case-insensitive, as long as they exist. Unknown ids are returned unchanged.
     */
    public static String toAndroidPermissionId(String permissionId) {
        try {
            return Permission.valueOf(permissionId.toUpperCase(Locale.ROOT)).androidPermissionId;
        } catch (IllegalArgumentException exception) {
            return permissionId;
        }
    }

    /**
     * A convenience method to compute the request code for multiple permissions. It generates a
     * random number and adds all permission request codes to it.
     * Example input: ["push", "location"]
     * Result: A number between 0 and 5000 + the request codes of push and location
     */
    public static int computeRequestCode(List<String> permissionIds) {
        int code = new Random().nextInt(5001);
        for (String id : permissionIds) {
            int codePart = Permission.getRequestCode(id);
            if (codePart != -1) {
                code += codePart;
            }
        }
        return code;
    }

}
