package com.telbero.android.lib.model.commands.server;

import com.telbero.android.lib.model.commands.SGServerCommand;

import java.util.Map;

/**
 * This class will create a json-object for a remotePluginProcedureCall Server-Command:
 * {"c":"remotePluginProcedureCall", "p":{source, target, functionName, params}}
 */
public class SGremotePluginProcedureCall extends SGServerCommand {

    public SGremotePluginProcedureCall(Map<String, Object> parameters) {
        super.setParametersForCompleteJson("remotePluginProcedureCall", parameters);
    }
}
