package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.controller.callbacks.NativeCommandHandler;
import com.telbero.android.lib.controller.permission.handler.PermissionController;
import com.telbero.android.lib.controller.permission.request.PermissionSession;
import com.telbero.android.lib.controller.permission.request.PermissionUtils;

/**
 * The central factory for SGServerCommands. Takes over the injection of commonly used classes.
 */
public class SGServerCommandFactory {

    private NativeCommandHandler apiRequester;
    private PermissionController appPermissionController;
    private PermissionUtils appPermissionHelper;

    public SGServerCommandFactory(NativeCommandHandler apiRequester,
            PermissionController appPermissionController, PermissionUtils appPermissionHelper) {

        this.apiRequester = apiRequester;
        this.appPermissionController = appPermissionController;
        this.appPermissionHelper = appPermissionHelper;
    }

    /**
     * Creates a new app permission wrapper.
     *
     * @return new app permission wrapper instance
     */
    public PermissionSession createNewAppPermissionWrapper() {
        return new PermissionSession(this.apiRequester, this.appPermissionController,
                appPermissionHelper);
    }

}
