/* Stand-in for Login with Amazon's AuthorizeRequest (not served): a sign-in asking for the scopes in a. */
package com.amazon.identity.auth.device.api.authorization;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.amazon.identity.auth.device.interactive.InteractiveRequest;

import java.util.ArrayList;
import java.util.List;

public final class AuthorizeRequest
        extends InteractiveRequest<AuthorizeListener, AuthorizeResult, AuthCancellation, AuthError> {
    static final String TYPE = AuthorizeRequest.class.getName();
    public final List<Scope> a = new ArrayList<>();

    AuthorizeRequest(final RequestContext requestContext) {
        super(requestContext);
    }

    @Override
    public String a() {
        return TYPE;
    }

    @Override
    public Class<AuthorizeListener> b() {
        return AuthorizeListener.class;
    }

    @Override
    public Bundle c() {
        return new Bundle();
    }

    /** Builds a request; a = the request being built. */
    public static final class Builder {
        public final AuthorizeRequest a;

        public Builder(final RequestContext requestContext) {
            a = new AuthorizeRequest(requestContext);
        }
    }
}
