/* Stand-in for Login with Amazon's AuthorizeResult (not served): a = access token, b = user. */
package com.amazon.identity.auth.device.api.authorization;

public final class AuthorizeResult {
    public final String a;
    public final User b;

    AuthorizeResult(final String accessToken, final User user) {
        this.a = accessToken;
        this.b = user;
    }
}
