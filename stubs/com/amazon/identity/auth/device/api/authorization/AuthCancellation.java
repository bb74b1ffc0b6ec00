/* Stand-in for Login with Amazon's AuthCancellation (not served): why a sign-in ended unfinished; a = description. */
package com.amazon.identity.auth.device.api.authorization;

public final class AuthCancellation {
    public enum Cause {
        CANCEL, FAILED_AUTHENTICATION
    }

    public final String a;

    public AuthCancellation(final Cause cause, final String description) {
        this.a = description;
    }
}
