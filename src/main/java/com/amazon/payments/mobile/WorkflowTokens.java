package com.amazon.payments.mobile;

import com.amazon.payments.mobile.api.request.Region;

/**
 * The token that names the payment workflow of a region to the sign-in service.
 */
public final class WorkflowTokens {
    public static String getWorkflowToken(final Region region) {
        return "PWA_" + region.name();
    }
}
