/*
 * Stand-in for Login with Amazon's AuthorizationManager (not served; sign-in is not rebuilt here).
 * The interactive sign-in signs in a user of its own: it makes an access token, keeps it on the
 * device (the app's preferences "login_with_amazon") and hands it on with the user. A token request
 * answers with the kept token (none while no user is signed in); a sign-out clears it.
 * a(context, sandbox) and a(context, region) have nothing to set.
 */
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.identity.auth.device.api.Listener;

import java.util.UUID;

public final class AuthorizationManager {
    private static final String TOKEN = "access_token";

    public static void a(final Context context, final boolean sandboxMode) {
    }

    public static void a(final Context context, final Region region) {
    }

    /** The token for the scopes: the signed-in user's, or none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void a(final Context context, final Scope[] scopes, final Listener listener) {
        listener.a(new AuthorizeResult(token(context), null));
    }

    /** Interactive sign-in: signs in the stand-in's own user with a token made for it. */
    public static void a(final AuthorizeRequest request) {
        tokens(request.d()).edit().putString(TOKEN, "Atza|" + UUID.randomUUID()).commit();
        request.a(new AuthorizeResult(token(request.d()), User.signedIn(request.d())));
    }

    /** Sign-out: the token is cleared. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void a(final Context context, final Listener listener) {
        tokens(context).edit().remove(TOKEN).commit();
        listener.a(null);
    }

    static String token(final Context context) {
        return tokens(context).getString(TOKEN, null);
    }

    private static SharedPreferences tokens(final Context context) {
        return context.getSharedPreferences("login_with_amazon", Context.MODE_PRIVATE);
    }
}
