package com.telbero.android.lib.controller.permission.model;

import java.util.Locale;

/**
 * Enumeration for all Android permissions needed by the app.
 */
public enum Permission {
    /**
     * Permission constant to access the device camera.
     */
    CAMERA("android.permission.CAMERA", 2),

    /**
     * Permission constant to access the location services.
     */
    LOCATION("android.permission.ACCESS_FINE_LOCATION", 4),

    /**
     * Permission constant for using phone calls.
     */
    PHONE("android.permission.CALL_PHONE", 3),

    /**
     * Permission constant for using push notifications.
     */
    PUSH("internal_push_request_id", 7777);

    /**
     * The corresponding Android permission string.
     */
    public String androidPermissionId;

    /**
     * The unique Android permission request code.
     */
    private int permissionRequestId;

    /**
     * Constructor
     *
     * @param androidPermissionId The corresponding Android permission string.
     * @param permissionRequestId The unique Android permission request code.
     */
    Permission(String androidPermissionId, int permissionRequestId) {
        this.androidPermissionId = androidPermissionId;
        this.permissionRequestId = permissionRequestId;
    }

    /**
     * Maps an Android permission string to the lower-case name of the matching permission.
     *
     * @param requestPermissionStatus The Android permission string
     * @return the lower-case permission name, or the given string if no permission matches
     */
    public static String toReadableStatus(final String requestPermissionStatus) {
        String returnStatus = requestPermissionStatus;

        for (final Permission permission : values()) {
            if (permission.androidPermissionId.equals(requestPermissionStatus)) {
                returnStatus = permission.name().toLowerCase(Locale.ROOT);
                break;
            }
        }

        return returnStatus;
    }

    /**
     * Gets the android request code for a permission type.
     *
     * @param permissionType The type of the permission to get the request code for.
     * @return The request code for the permission type, or -1 if none matches
     */
    public static int getRequestCode(final String permissionType) {
        int permissionRequestId = -1;

        for (final Permission permission : values()) {
            if (permission.androidPermissionId.equals(permissionType)) {
                permissionRequestId = permission.permissionRequestId;
                break;
            }
        }

        return permissionRequestId;
    }
}
