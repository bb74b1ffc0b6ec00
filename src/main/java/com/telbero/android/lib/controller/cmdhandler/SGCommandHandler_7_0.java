/*
 * Adds two web-view commands: one collects the status of every permission the library knows and
 * one opens the app settings screen. Each command has a `_spec` method that returns an empty
 * parameter map and a handler that takes the action name, the page parameters and the sending web
 * view. The permission command uses `serverCommandFactory` and the settings command uses
 * `appPermissionController`. Both are package-visible fields filled in by the matching members
 * injector, not by the constructor, so either handler throws a NullPointerException if it runs
 * before injection.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.controller.permission.handler.PermissionController;
import com.telbero.android.lib.controller.permission.model.Permission;
import com.telbero.android.lib.controller.permission.model.PermissionModels.PermissionStatus;
import com.telbero.android.lib.controller.permission.request.PermissionSession;
import com.telbero.android.lib.controller.permission.request.PermissionUtils;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SGCommandHandler_7_0 extends SGCommandHandler_6_0 {

    /**
     * `getClass()` makes this the simple name of the runtime class, so a subclass instance logs
     * under its own name.
     */
    private String TAG = getClass().getSimpleName();

    SGServerCommandFactory serverCommandFactory;

    PermissionController appPermissionController;

    public SGCommandHandler_7_0() {
        super();
    }

    /**
     * exposed in specs
     */
    public Object getAppPermissions_spec(String action) {
        // An empty map: the command declares no parameters.
        return new HashMap<String, Object>() {
            {
            }
        };
    }

    public void getAppPermissions(String action,
                                  Map<String, Object> pageParams,
                                  SGWebView sender) {
        // Each call builds a new session, and both its `permissionStore` and its `context` are
        // used below.
        PermissionSession appPermissionSession = serverCommandFactory.createNewAppPermissionWrapper();

        // Every library permission id is converted to its Android id so the store is queried with
        // platform ids.
        List<String> allPermissionIds = PermissionUtils.getAllPermissionIds();
        List<String> allAndroidPermissionIds = new ArrayList<>();
        for (String permissionId : allPermissionIds) {
            allAndroidPermissionIds.add(PermissionUtils.toAndroidPermissionId(permissionId));
        }

        // The store answers with a map keyed by permission id, and each key is turned into a
        // readable key below.
        Map<String, PermissionStatus> results = appPermissionSession.permissionStore.getPermissionStatuses(allAndroidPermissionIds);

        Map<String, String> permissionSessionGetAppPermissionsCommandResponse = new HashMap<String, String>();
        // Iteration order of the result map is not defined, so if two keys give the same readable
        // key the last one visited silently overwrites the first.
        for (String permissionId : results.keySet()) {
            PermissionStatus permissionStatus = results.get(permissionId);
            permissionSessionGetAppPermissionsCommandResponse.put(Permission.toReadableStatus(permissionId), permissionStatus.readableStatus);
        }

        // The answer goes back through the session context's `onSetHeaders` rather than a return
        // value, so the method stays void.
        appPermissionSession.context.onSetHeaders(permissionSessionGetAppPermissionsCommandResponse);
    }

    /**
     * exposed in specs
     */
    public Object openAppSettings_spec(String action) {
        return new HashMap<String, Object>() {
            {
            }
        };
    }

    public void openAppSettings(String action,
                                Map<String, Object> pageParams,
                                SGWebView sender) {
        // Action, page parameters and sender are all ignored; the whole command is delegated to
        // the permission controller.
        appPermissionController.openAppSettings();
    }

}
