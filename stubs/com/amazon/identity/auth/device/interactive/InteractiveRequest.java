/*
 * Stand-in for Login with Amazon's InteractiveRequest (not served): a request whose result goes to
 * the listeners of its type registered in its RequestContext. a() = request type, b() = listener
 * class, c() = extras, d() = context; a/b/c(value) hand a success, error or cancellation on.
 */
package com.amazon.identity.auth.device.interactive;

import android.content.Context;
import android.os.Bundle;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

public abstract class InteractiveRequest<L extends InteractiveListener<S, C, F>, S, C, F> {
    public final RequestContext requestContext;

    public InteractiveRequest(final RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    public abstract String a();

    public abstract Class<L> b();

    public abstract Bundle c();

    public Context d() {
        return requestContext.context;
    }

    public void a(final S success) {
        for (L listener : requestContext.listenersOf(a(), b())) {
            listener.a(success);
        }
    }

    public void b(final F error) {
        for (L listener : requestContext.listenersOf(a(), b())) {
            listener.b(error);
        }
    }

    public void c(final C cancellation) {
        for (L listener : requestContext.listenersOf(a(), b())) {
            listener.c(cancellation);
        }
    }
}
