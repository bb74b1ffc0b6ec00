/*
 * Stand-in for Login with Amazon's RequestContext (not served): the listeners registered for each
 * request type (d) and the requests waiting for a browser page (c.a()). a = log tag, b = id.
 */
package com.amazon.identity.auth.device.api.workflow;

import android.app.Activity;
import android.content.Context;

import com.amazon.identity.auth.device.interactive.InteractiveListener;
import com.amazon.identity.auth.device.interactive.InteractiveState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class RequestContext {
    public static final String a = RequestContext.class.getName();
    public final String b = UUID.randomUUID().toString();
    public final StateHolder c = new StateHolder();
    public final Map<String, Set<InteractiveListener<?, ?, ?>>> d = new HashMap<>();
    public final Context context;

    private RequestContext(final Context context) {
        this.context = context;
    }

    public static RequestContext a(final Activity activity) {
        return new RequestContext(activity);
    }

    /** The listeners registered for the given listener's request type that are of the given class. */
    public <T> Iterable<T> a(final InteractiveListener<?, ?, ?> listener, final Class<T> type) {
        return listenersOf(listener.a(), type);
    }

    /** Unregisters the listener. */
    public void a(final InteractiveListener<?, ?, ?> listener) {
        synchronized (d) {
            final Set<InteractiveListener<?, ?, ?>> listeners = d.get(listener.a());
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    public <T> List<T> listenersOf(final String requestType, final Class<T> type) {
        final List<T> found = new ArrayList<>();
        synchronized (d) {
            for (Object listener : d.containsKey(requestType) ? d.get(requestType) : new HashSet<>()) {
                if (type.isInstance(listener)) {
                    found.add(type.cast(listener));
                }
            }
        }
        return found;
    }

    public static final class StateHolder {
        private final InteractiveState state = new InteractiveState();

        public InteractiveState a() {
            return state;
        }
    }
}
