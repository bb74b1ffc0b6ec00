package com.telbero.android.lib.controller.permission.handler;

import android.app.Application;

import com.telbero.android.lib.controller.permission.checker.PermissionChecker;

/**
 * Holds the application and the permission manager.
 */
public final class PermissionComponent {
    /**
     * Logging.
     */
    private String logTag = this.getClass().getSimpleName();

    /**
     * Application.
     */
    private Application application;

    /**
     * Permission manager.
     */
    PermissionChecker permissionManager;

    /**
     * Constructor
     *
     * @param application The application
     * @param permissionManager The permission manager
     */
    public PermissionComponent(Application application, PermissionChecker permissionManager) {
        this.application = application;
        this.permissionManager = permissionManager;
    }
}
