/*
 * Stand-in for Intercom's IntercomPushClient (see Intercom): keeps the device's push token; a push
 * whose "receiver" is "intercom_sdk" is Intercom's, and handling it adds an unread conversation.
 */
package io.intercom.android.sdk.push;

import android.app.Application;
import android.os.Bundle;

import io.intercom.android.sdk.Intercom;

public class IntercomPushClient {
    public static String pushToken;

    public void sendTokenToIntercom(final Application application, final String token) {
        pushToken = token;
    }

    public boolean isIntercomPush(final Bundle data) {
        return "intercom_sdk".equals(data.getString("receiver"));
    }

    public void handlePush(final Application application, final Bundle data) {
        final Intercom client = Intercom.client();
        client.setUnreadConversationCount(client.unreadConversationCount + 1);
    }
}
