/* Stand-in for Login with Amazon's Region (not served): where the sign-in service is asked. */
package com.amazon.identity.auth.device.api.authorization;

public enum Region {
    AUTO, NA, EU, FE
}
