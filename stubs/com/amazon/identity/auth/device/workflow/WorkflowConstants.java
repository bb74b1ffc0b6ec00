/* Stand-in for Login with Amazon's WorkflowConstants (not served): the keys of a workflow's options. */
package com.amazon.identity.auth.device.workflow;

public final class WorkflowConstants {
    public enum OPTION {
        MINIMUM_TOKEN_LIFETIME("minimum_token_lifetime");

        public final String val;

        OPTION(final String val) {
            this.val = val;
        }
    }
}
