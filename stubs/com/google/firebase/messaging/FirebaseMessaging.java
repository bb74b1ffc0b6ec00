/*
 * Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessaging (not served at the code's
 * version): topic subscriptions. FCM's servers are not rebuilt; the topics this app subscribes to
 * are kept here.
 */
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public synchronized void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }

    /** @return the topics subscribed to, whose messages FCM would deliver */
    public synchronized Set<String> getTopics() {
        return new LinkedHashSet<>(topics);
    }
}
