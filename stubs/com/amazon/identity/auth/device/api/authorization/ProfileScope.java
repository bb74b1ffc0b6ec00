/* Stand-in for Login with Amazon's ProfileScope (not served): a = profile, b = user id, c = postal code. */
package com.amazon.identity.auth.device.api.authorization;

public final class ProfileScope {
    public static Scope a() {
        return ScopeFactory.a("profile");
    }

    public static Scope b() {
        return ScopeFactory.a("profile:user_id");
    }

    public static Scope c() {
        return ScopeFactory.a("postal_code");
    }
}
