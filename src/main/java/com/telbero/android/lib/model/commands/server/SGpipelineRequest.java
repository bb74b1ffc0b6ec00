package com.telbero.android.lib.model.commands.server;

import com.telbero.android.lib.model.commands.SGServerCommand;

import java.util.Map;

/**
 * This class will create a json-object which includes a json-object for a pipelineRequest Server-Command:
 * a request of the web page's pipeline (its parameters carry the serial of the answer).
 */
public class SGpipelineRequest extends SGServerCommand {

    public SGpipelineRequest(Map<String, Object> parameters) {
        super.setParametersForCompleteJson("pipelineRequest", parameters);
    }
}
