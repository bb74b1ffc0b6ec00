/*
 * Stand-in for Login with Amazon's AuthorizationManager (not served; sign-in is not rebuilt here).
 * No user is ever signed in: a token request answers with no token, a sign-in reports cancelled,
 * a sign-out succeeds. a(context, sandbox) and a(context, region) have nothing to set.
 */
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.api.Listener;

public final class AuthorizationManager {
    public static void a(final Context context, final boolean sandboxMode) {
    }

    public static void a(final Context context, final Region region) {
    }

    /** The token for the scopes: none, as no user is signed in. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void a(final Context context, final Scope[] scopes, final Listener listener) {
        listener.a(new AuthorizeResult(null, null));
    }

    /** Interactive sign-in: no user can sign in here, so it reports cancelled. */
    public static void a(final AuthorizeRequest request) {
        request.c(new AuthCancellation(AuthCancellation.Cause.CANCEL, "No user signed in"));
    }

    /** Sign-out. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void a(final Context context, final Listener listener) {
        listener.a(null);
    }
}
