/* Stand-in for Google Play services (play-services-nearby): options of the Messages API. */
package com.google.android.gms.nearby.messages;

/**
 * The stored permissions are never read here, unlike in Play services.
 */
public final class MessagesOptions {
    private final int permissions;

    MessagesOptions(int permissions) {
        this.permissions = permissions;
    }

    public static final class Builder {
        private int permissions;

        public Builder setPermissions(int permissions) {
            this.permissions = permissions;
            return this;
        }

        public MessagesOptions build() {
            return new MessagesOptions(permissions);
        }
    }
}
