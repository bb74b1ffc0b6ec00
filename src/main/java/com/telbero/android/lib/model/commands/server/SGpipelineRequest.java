package com.telbero.android.lib.model.commands.server;

import com.telbero.android.lib.model.commands.SGServerCommand;

import java.util.Map;

/**
 * This class will create a json-object for a pipelineRequest Server-Command:
 * {"c":"pipelineRequest", "p":{name, serial, input, type}}
 */
public class SGpipelineRequest extends SGServerCommand {

    public SGpipelineRequest(Map<String, Object> parameters) {
        super.setParametersForCompleteJson("pipelineRequest", parameters);
    }
}
