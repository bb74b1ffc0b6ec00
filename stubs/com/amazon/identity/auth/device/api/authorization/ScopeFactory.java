/* Stand-in for Login with Amazon's ScopeFactory (not served): a(name) = the scope of that name. */
package com.amazon.identity.auth.device.api.authorization;

public final class ScopeFactory {
    public static Scope a(final String name) {
        return new Scope(name);
    }
}
