/* Stand-in for Intercom's UnreadConversationCountListener (see Intercom): told the new count of unread conversations. */
package io.intercom.android.sdk;

public interface UnreadConversationCountListener {
    void onCountUpdate(int unreadConversationCount);
}
