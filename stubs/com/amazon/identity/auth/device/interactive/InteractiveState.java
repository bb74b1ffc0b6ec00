/*
 * Stand-in for Login with Amazon's InteractiveState (not served): the requests waiting for an answer
 * from a page opened in the browser. a(RequestContext) hands the answers on; with no user signed in
 * no page ever answers, so each waiting request of that context reports cancelled.
 */
package com.amazon.identity.auth.device.interactive;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

import java.util.ArrayList;
import java.util.List;

public final class InteractiveState {
    private final List<InteractiveRequest<?, ?, ?, ?>> pending = new ArrayList<>();

    public synchronized void add(final InteractiveRequest<?, ?, ?, ?> request) {
        pending.add(request);
    }

    public void a(final RequestContext requestContext) {
        final List<InteractiveRequest<?, ?, ?, ?>> answered = new ArrayList<>();
        synchronized (this) {
            for (InteractiveRequest<?, ?, ?, ?> request : pending) {
                if (request.requestContext == requestContext) {
                    answered.add(request);
                }
            }
            pending.removeAll(answered);
        }
        for (InteractiveRequest<?, ?, ?, ?> request : answered) {
            request.c(null);
        }
    }
}
