/* Stand-in for Login with Amazon's InteractiveListener (not served): a() = request type, c = cancel. */
package com.amazon.identity.auth.device.interactive;

import com.amazon.identity.auth.device.api.Listener;

public interface InteractiveListener<S, C, F> extends Listener<S, F> {
    String a();

    void c(C cancellation);
}
