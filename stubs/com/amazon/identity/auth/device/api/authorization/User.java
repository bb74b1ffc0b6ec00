/*
 * Stand-in for Login with Amazon's User (not served): a = the profile. No user is ever signed in
 * here, so a(context, listener), fetching the signed-in user, reports an error.
 */
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

import java.util.Map;

public final class User {
    public final Map<String, String> a;

    User(final Map<String, String> profile) {
        this.a = profile;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void a(final Context context, final Listener listener) {
        listener.b(new AuthError("No user is signed in"));
    }
}
