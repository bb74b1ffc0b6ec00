/*
 * Stand-in for Login with Amazon's AmazonWorkflow (not served): a(request, url, token, options)
 * opens the page in the browser and leaves the request waiting for its answer in its context's
 * InteractiveState (which, with no user signed in, reports it cancelled).
 */
package com.amazon.identity.auth.device.workflow;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.identity.auth.device.interactive.InteractiveRequest;

public final class AmazonWorkflow {
    public static void a(final InteractiveRequest<?, ?, ?, ?> request, final String url,
            final String workflowToken, final Bundle options) {
        request.requestContext.c.a().add(request);
        request.d().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
