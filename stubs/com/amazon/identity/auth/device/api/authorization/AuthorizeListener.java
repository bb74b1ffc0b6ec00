/*
 * Stand-in for Login with Amazon's AuthorizeListener (not served): a(result) = signed in,
 * a(error) = failed, a(cancellation) = cancelled; b and c pass the error and the cancellation to them.
 */
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.interactive.InteractiveListener;

public abstract class AuthorizeListener
        implements InteractiveListener<AuthorizeResult, AuthCancellation, AuthError> {
    public abstract void a(AuthError error);

    public abstract void a(AuthCancellation cancellation);

    @Override
    public void b(final AuthError error) {
        a(error);
    }

    @Override
    public void c(final AuthCancellation cancellation) {
        a(cancellation);
    }

    @Override
    public String a() {
        return AuthorizeRequest.TYPE;
    }
}
