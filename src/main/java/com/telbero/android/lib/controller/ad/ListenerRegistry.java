package com.telbero.android.lib.controller.ad;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of registered change listeners without duplicates.
 */
public final class ListenerRegistry {
    public boolean changed = false;

    /**
     * registered listeners
     */
    public List<ChangeListener> registered;

    public ListenerRegistry() {
        registered = new ArrayList<>();
    }

    /**
     * Registers a listener unless it is already registered.
     *
     * @param l listener to add
     */
    public final void addListener(ChangeListener l) {
        if (!registered.contains(l)) {
            registered.add(l);
        }
    }
}
