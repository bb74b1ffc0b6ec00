package com.telbero.android.lib.controller.resource;

import java.util.ArrayList;

/**
 * List of the whitelisted command names.
 */
public final class B2Closure extends ArrayList<String> {
    public B2Closure() {
        this.add("setPage");
        this.add("dataResponse");
        this.add("remoteWidgetProcedureCall");
        this.add("remoteWidgetProcedureCallResponse");
        this.add("pipelineResponse");
        this.add("branchIoSetCredentials");
    }
}
