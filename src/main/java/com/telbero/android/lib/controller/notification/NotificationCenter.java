package com.telbero.android.lib.controller.notification;

import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.notification.event.NotificationPayload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A publish subscribe service allowing different parts of the code to
 * communicate without having direct references to one another
 */
public final class NotificationCenter {
    protected String tag = getClass().getSimpleName();

    /**
     * List of listeners for event notification.
     * Key of Map is the identifier, values = list of NotificationListeners
     */
    private final Map<String, List<NotificationListener>> listeners = Collections.synchronizedMap
        (new HashMap<String, List<NotificationListener>>());

    /**
     * Add a listener to handle the named event
     */
    public final void addListener(String identifier, NotificationListener listener) {
        List<NotificationListener> list;
        synchronized (listeners) {
            list = listeners.get(identifier);

            if (list == null) {
                list = Collections.synchronizedList(new ArrayList<NotificationListener>());
                listeners.put(identifier, list);
            }
        }

        if (!list.contains(listener)) {
            Logger.verbose(tag, "registerForNotification = " + identifier);
            list.add(listener);
        } else {
            Logger.info
                (tag, String.format("notification listener %s is already in the list.", identifier));
        }
    }

    /**
     * Remove a listener from the list of are notification handlers
     */
    public final void removeListener(String identifier, NotificationListener listener) {
        Logger.info(tag, "unregisterForNotification = " + identifier);
        List<NotificationListener> list = listeners.get(identifier);

        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Post a notification to all of the event listeners
     */
    public final void postNotification(String identifier, NotificationPayload notification) {
        List<NotificationListener> list = listeners.get(identifier);

        if (list == null || list.isEmpty()) {
            return;
        }

        Logger.verbose(tag, "notify for identifier: " + identifier);

        // create a copy of the list so that any unregister calls
        // don't break the iterator
        ArrayList<NotificationListener> listenersCopy = new ArrayList<NotificationListener>(list);

        for (NotificationListener listener : listenersCopy) {
            listener.onNotification(notification);
        }
    }
}
