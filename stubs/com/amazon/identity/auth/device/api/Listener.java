/* Stand-in for Login with Amazon's Listener (not served): a = success, b = error. */
package com.amazon.identity.auth.device.api;

public interface Listener<S, F> {
    void a(S success);

    void b(F failure);
}
