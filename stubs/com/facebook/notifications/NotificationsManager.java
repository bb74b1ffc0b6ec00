/*
 * Stand-in for com.facebook.notifications.NotificationsManager (Facebook's in-app notification
 * cards, not served): it knows a card push by its payload key and shows no card.
 */
package com.facebook.notifications;

import android.app.Activity;
import android.os.Bundle;

public final class NotificationsManager {

    private static final String CARD_KEY = "fb_push_card";

    public static boolean canPresentCard(Bundle bundle) {
        return bundle.containsKey(CARD_KEY);
    }

    public static boolean presentCard(Activity activity, Bundle bundle) {
        return false;
    }
}
