/*
 * Stand-in for Login with Amazon's User (not served): a = the profile. The signed-in user is the
 * stand-in's own sample user; a(context, listener), fetching it, reports an error while no user is
 * signed in.
 */
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants.PROFILE_KEY;

import java.util.HashMap;
import java.util.Map;

public final class User {
    public final Map<String, String> a;

    User(final Map<String, String> profile) {
        this.a = profile;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void a(final Context context, final Listener listener) {
        final User user = signedIn(context);
        if (user != null) {
            listener.a(user);
        } else {
            listener.b(new AuthError("No user is signed in"));
        }
    }

    /** The signed-in user, or null. */
    static User signedIn(final Context context) {
        if (AuthorizationManager.token(context) == null) {
            return null;
        }
        final Map<String, String> profile = new HashMap<>();
        profile.put(PROFILE_KEY.USER_ID.val, "amzn1.account.SAMPLEBUYER");
        profile.put(PROFILE_KEY.NAME.val, "Sample Buyer");
        profile.put(PROFILE_KEY.EMAIL.val, "buyer@example.com");
        profile.put(PROFILE_KEY.POSTAL_CODE.val, "98101");
        return new User(profile);
    }
}
