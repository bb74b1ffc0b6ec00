/* Stand-in for Google Play services (play-services-nearby): receives found and lost messages. */
package com.google.android.gms.nearby.messages;

public abstract class MessageListener {
}
