/* Stand-in for Intercom's Registration (see Intercom): an identified user's id, email and attributes. */
package io.intercom.android.sdk.identity;

import io.intercom.android.sdk.UserAttributes;

public class Registration {
    public String userId;
    public String email;
    public UserAttributes attributes;

    public static Registration create() {
        return new Registration();
    }

    public Registration withUserId(final String userId) {
        this.userId = userId;
        return this;
    }

    public Registration withEmail(final String email) {
        this.email = email;
        return this;
    }

    public Registration withUserAttributes(final UserAttributes attributes) {
        this.attributes = attributes;
        return this;
    }
}
