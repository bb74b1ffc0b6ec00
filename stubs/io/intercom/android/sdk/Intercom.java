/*
 * Stand-in for Intercom's messaging client (the served SDK needs retrofit and okhttp 4, which clash
 * with the app's okhttp 3): initialize(app, apiKey, appId) makes the client that client() returns.
 * It keeps the registered user (id, email, whether identified), the user's custom attributes,
 * whether the messenger and the in-app messages are shown, and the count of unread conversations:
 * an Intercom push (IntercomPushClient.handlePush) adds one, showing the messenger reads them; the
 * unread-count listeners are told of each change. reset() forgets the user. Nothing is sent anywhere.
 */
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Intercom {
    public enum Visibility {
        GONE, VISIBLE
    }

    private static Intercom client;
    private static int logLevel;
    public final String apiKey;
    public final String appId;
    public boolean registered;
    public String userId;
    public String email;
    public final Map<String, Object> attributes = new HashMap<>();
    public boolean messengerShown;
    public Visibility inAppMessageVisibility = Visibility.VISIBLE;
    public int unreadConversationCount;
    private final List<UnreadConversationCountListener> listeners = new ArrayList<>();

    private Intercom(final String apiKey, final String appId) {
        this.apiKey = apiKey;
        this.appId = appId;
    }

    public static void initialize(final Application application, final String apiKey, final String appId) {
        client = new Intercom(apiKey, appId);
    }

    public static Intercom client() {
        if (client == null) {
            throw new IllegalStateException("Intercom is not initialized");
        }
        return client;
    }

    public static void setLogLevel(final int level) {
        logLevel = level;
    }

    public void setInAppMessageVisibility(final Visibility visibility) {
        inAppMessageVisibility = visibility;
    }

    public void registerIdentifiedUser(final Registration registration) {
        registered = true;
        userId = registration.userId;
        email = registration.email;
        if (registration.attributes != null) {
            updateUser(registration.attributes);
        }
    }

    public void registerUnidentifiedUser() {
        registered = true;
        userId = null;
        email = null;
    }

    public void updateUser(final UserAttributes userAttributes) {
        attributes.putAll(userAttributes.custom);
    }

    public void displayMessenger() {
        messengerShown = true;
        setUnreadConversationCount(0);
    }

    public void hideMessenger() {
        messengerShown = false;
    }

    /** Opens the conversation of the Intercom push that was opened: the messenger. */
    public void handlePushMessage() {
        displayMessenger();
    }

    /** Forgets the user and the user's attributes and conversations. */
    public void reset() {
        registerUnidentifiedUser();
        registered = false;
        attributes.clear();
        messengerShown = false;
        setUnreadConversationCount(0);
    }

    public synchronized void addUnreadConversationCountListener(final UnreadConversationCountListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeUnreadConversationCountListener(final UnreadConversationCountListener listener) {
        listeners.remove(listener);
    }

    /** The stand-in's own: the service's count of unread conversations changed. */
    public void setUnreadConversationCount(final int count) {
        final List<UnreadConversationCountListener> told;
        synchronized (this) {
            if (count == unreadConversationCount) {
                return;
            }
            unreadConversationCount = count;
            told = new ArrayList<>(listeners);
        }
        for (final UnreadConversationCountListener listener : told) {
            listener.onCountUpdate(count);
        }
    }
}
