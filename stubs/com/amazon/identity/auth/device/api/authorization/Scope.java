/* Stand-in for Login with Amazon's Scope (not served): the name of a permission asked for at sign-in. */
package com.amazon.identity.auth.device.api.authorization;

public final class Scope {
    public final String name;

    Scope(final String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
