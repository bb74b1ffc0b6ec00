/*
 * Defines five event callbacks, each receiving a ResultListener, and a composite that forwards
 * every event to a collection of handlers. CompositeListener keeps the very collection it was
 * given, so handlers added to or removed from it later are reached by later events. Each event
 * walks the handlers in the collection's iteration order and passes all of them the same emitter.
 * Nothing catches exceptions, so a handler that throws stops delivery to the handlers after it and
 * passes the exception on to the caller.
 */
package com.calravik.retail.android.internal.events;

import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.util.Preconditions;

import java.util.Collection;

/**
 * Interface for handling broadcast status events.
 */
public interface BroadcastStatusHandler {

    /**
     * Called on the start event.
     * @param emitter The result listener.
     */
    void onStart(ResultListener emitter);

    /**
     * Called on the stop event.
     * @param emitter The result listener.
     */
    void onStop(ResultListener emitter);

    /**
     * Called on the sync event.
     * @param emitter The result listener.
     */
    void onSync(ResultListener emitter);

    /**
     * Called on the setup event.
     * @param emitter The result listener.
     */
    void onSetup(ResultListener emitter);


    /**
     * Called on the reset event.
     * @param emitter The result listener.
     */
    void onReset(ResultListener emitter);

    /**
     * Composite of broadcast status handlers.
     */
    final class CompositeListener implements BroadcastStatusHandler {
        private final Collection<BroadcastStatusHandler> listeners;

        public CompositeListener(final Collection<BroadcastStatusHandler> listeners) {
            Preconditions.requireNonNull(listeners);
            // Stored as given, not copied, so the caller's later changes to the collection take
            // effect here.
            this.listeners = listeners;
        }

        /**
         * Propagate event to all children.
         */
        @Override
        public void onSetup(final ResultListener emitter) {
            // With an empty collection this event, like the other four forwarding methods, does
            // nothing.
            for (final BroadcastStatusHandler l : listeners) {
                l.onSetup(emitter);
            }
        }

        /**
         * Propagate event to all children.
         */
        @Override
        public void onStart(final ResultListener emitter) {
            for (final BroadcastStatusHandler l : listeners) {
                l.onStart(emitter);
            }
        }

        /**
         * Propagate event to all children.
         */
        @Override
        public void onSync(final ResultListener emitter) {
            for (final BroadcastStatusHandler l : listeners) {
                l.onSync(emitter);
            }
        }

        /**
         * Propagate event to all children.
         */
        @Override
        public void onStop(final ResultListener emitter) {
            for (final BroadcastStatusHandler l : listeners) {
                l.onStop(emitter);
            }
        }

        /**
         * Propagate event to all children.
         */
        @Override
        public void onReset(final ResultListener emitter) {
            for (final BroadcastStatusHandler l : listeners) {
                l.onReset(emitter);
            }
        }
    }
}
