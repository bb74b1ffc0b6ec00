/* Stand-in for Login with Amazon's AuthError (the sign-in library is not served): an error of the sign-in service. */
package com.amazon.identity.auth.device;

public class AuthError extends Exception {
    public AuthError(final String message) {
        super(message);
    }
}
