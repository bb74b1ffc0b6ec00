/*
 * Holds the six whitelisted command names, added in the constructor in the order listed; contains
 * compares exact, case-sensitive strings.
 */
package com.telbero.android.lib.controller.resource;

import java.util.ArrayList;

/**
 * List of the whitelisted command names.
 */
public final class WhitelistedCommandNames extends ArrayList<String> {
    public WhitelistedCommandNames() {
        this.add("setPage");
        this.add("dataResponse");
        this.add("remoteWidgetProcedureCall");
        this.add("remoteWidgetProcedureCallResponse");
        this.add("pipelineResponse");
        this.add("branchIoSetCredentials");
    }
}
