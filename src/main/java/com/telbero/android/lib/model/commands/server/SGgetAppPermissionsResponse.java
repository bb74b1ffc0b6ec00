package com.telbero.android.lib.model.commands.server;

import com.telbero.android.lib.model.commands.SGServerCommand;

import java.util.Map;

/**
 * This class will create a json-object which includes a json-object for a getAppPermissionsResponse Server-Command:
 * the states of the app's permissions, by permission id.
 */
public class SGgetAppPermissionsResponse extends SGServerCommand {

    public SGgetAppPermissionsResponse(Map<String, String> parameters) {
        super.setParametersForCompleteJson("getAppPermissionsResponse", parameters);
    }
}
