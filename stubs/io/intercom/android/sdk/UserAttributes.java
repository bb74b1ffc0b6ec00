/* Stand-in for Intercom's UserAttributes (see Intercom): the custom attributes of a user, made by a Builder. */
package io.intercom.android.sdk;

import java.util.HashMap;
import java.util.Map;

public class UserAttributes {
    final Map<String, Object> custom;

    private UserAttributes(final Map<String, Object> custom) {
        this.custom = custom;
    }

    public static class Builder {
        private final Map<String, Object> custom = new HashMap<>();

        public Builder withCustomAttributes(final Map<String, Object> attributes) {
            if (attributes != null) {
                custom.putAll(attributes);
            }
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes(new HashMap<>(custom));
        }
    }
}
