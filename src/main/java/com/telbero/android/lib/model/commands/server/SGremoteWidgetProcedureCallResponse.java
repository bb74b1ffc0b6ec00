package com.telbero.android.lib.model.commands.server;

import com.telbero.android.lib.model.commands.SGServerCommand;

import java.util.Map;

/**
 * This class will create a json-object for a remoteWidgetProcedureCallResponse Server-Command:
 * {"c":"remoteWidgetProcedureCallResponse", "p":{source, target, result, error}}
 */
public class SGremoteWidgetProcedureCallResponse extends SGServerCommand {

    public SGremoteWidgetProcedureCallResponse(Map<String, Object> parameters) {
        super.setParametersForCompleteJson("remoteWidgetProcedureCallResponse", parameters);
    }
}
