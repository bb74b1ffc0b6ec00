package com.telbero.android.lib.model.commands.server;

import com.telbero.android.lib.model.commands.SGServerCommand;

import java.util.Map;

/**
 * This class will create a json-object which includes a json-object for a remotePluginProcedureCallResponse Server-Command:
 * the answer to a remote plugin procedure call.
 */
public class SGremoteWidgetProcedureCallResponse extends SGServerCommand {

    public SGremoteWidgetProcedureCallResponse(Map<String, Object> parameters) {
        super.setParametersForCompleteJson("remotePluginProcedureCallResponse", parameters);
    }
}
