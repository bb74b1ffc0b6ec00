/* Stand-in for Login with Amazon's AuthzConstants (not served): the keys of a user's profile. */
package com.amazon.identity.auth.device.authorization.api;

public final class AuthzConstants {
    public enum PROFILE_KEY {
        USER_ID("user_id"), NAME("name"), EMAIL("email"), POSTAL_CODE("postal_code");

        public final String val;

        PROFILE_KEY(final String val) {
            this.val = val;
        }
    }
}
