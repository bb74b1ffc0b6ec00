/*
 * Bundles a native command handler, a permission controller and a permission-utils helper, all
 * given to the constructor. The handler and controller are public fields, the helper is private,
 * and the class defines no methods.
 */
package com.telbero.android.lib.controller.permission.request;

import com.telbero.android.lib.controller.callbacks.NativeCommandHandler;
import com.telbero.android.lib.controller.permission.handler.PermissionController;

public final class PermissionSession {
    public NativeCommandHandler context;
    public PermissionController permissionStore;

    private PermissionUtils permissionUtils;

    public PermissionSession(NativeCommandHandler context, PermissionController controller, PermissionUtils utils) {
        this.context = context;
        permissionStore = controller;
        permissionUtils = utils;
    }
}
