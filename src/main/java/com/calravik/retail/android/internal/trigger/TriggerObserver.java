/*
 * Receives enter and exit transitions, each with a ResultListener; the nested composite fans one
 * observer out to many.
 */
package com.calravik.retail.android.internal.trigger;

import java.util.Collection;

import com.calravik.retail.android.internal.ResultListener;

public interface TriggerObserver {
    void onEnter(ResultListener callback);
    void onExit(ResultListener callback);

    /**
     * Forwards each call to every observer in iteration order with the same callback; the
     * collection is held by reference, so later changes to it take effect.
     */
    final class CompositeTriggerObserver implements TriggerObserver {
        private final Collection<TriggerObserver> observers;
        private final String name = "Jobs";

        public CompositeTriggerObserver(Collection<TriggerObserver> observers) {
            this.observers = observers;
        }

        @Override public void onEnter(ResultListener callback) {
            for (TriggerObserver observer : observers) {
                observer.onEnter(callback);
            }
        }

        @Override public void onExit(ResultListener callback) {
            for (TriggerObserver observer : observers) {
                observer.onExit(callback);
            }
        }
    }

}
