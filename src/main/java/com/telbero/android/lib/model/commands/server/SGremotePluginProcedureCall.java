package com.telbero.android.lib.model.commands.server;

import com.telbero.android.lib.model.commands.SGServerCommand;

import java.util.Map;

/**
 * This class will create a json-object which includes a json-object for a remotePluginProcedureCall Server-Command:
 * a procedure of a plugin that runs on the server.
 */
public class SGremotePluginProcedureCall extends SGServerCommand {

    public SGremotePluginProcedureCall(Map<String, Object> parameters) {
        super.setParametersForCompleteJson("remotePluginProcedureCall", parameters);
    }
}
