/* Stand-in for Google Play services (play-services-nearby): how to scan for messages. */
package com.google.android.gms.nearby.messages;

public final class Strategy {
    public static final Strategy BLE_ONLY = new Strategy();

    private Strategy() {
    }
}
