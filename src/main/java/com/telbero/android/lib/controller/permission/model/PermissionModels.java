package com.telbero.android.lib.controller.permission.model;

/**
 * Models used to handle permission requests.
 */
public final class PermissionModels {
    /**
     * Enumeration for the permission states from the API perspective
     */
    public enum PermissionStatus {
        /**
         * Permission to access a specific resource has already been granted by the user.
         */
        GRANTED("granted"),
        /**
         * Permission to access a specific resource has been declined by the user.
         */
        DENIED("denied"),
        /**
         * The user has not decided on the permission yet.
         */
        NOT_DETERMINED("notDetermined"),
        /**
         * The resource is not supported by the operating system.
         */
        NOT_SUPPORTED("notSupported");

        /**
         * The human readable format of the state.
         */
        public String readableStatus;

        /**
         * Constructor
         *
         * @param readableStatus The human readable format of the state.
         */
        PermissionStatus(String readableStatus) {
            this.readableStatus = readableStatus;
        }
    }
}
