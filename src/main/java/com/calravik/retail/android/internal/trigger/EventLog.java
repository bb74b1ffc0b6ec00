/*
 * Receives transition handlers as events, plus plain text messages.
 */
package com.calravik.retail.android.internal.trigger;

public interface EventLog {
    void logEvent(TransitionHandler event);
    void logMessage(String message);
}
