/*
 * Sends all stored events through TagMatcher.sendEvents with values read from settings, and
 * reports success at once, without contacting the service, when none are stored.
 */
package com.calravik.retail.android.internal.services2;

import com.calravik.retail.android.internal.models.Event;

import java.util.Set;

final class EventSender implements TagMatcher.Callback {

    final TagMatcher tagMatcher;

    EventSender(TagMatcher tagMatcher) {
        this.tagMatcher = tagMatcher;
    }

    @Override
    public void onMatch(MatchScheduler.MatchCompletionListener listener) {
        final Set<Event> events = tagMatcher.events.getEvents();

        if (events.isEmpty()) {
            listener.onResult(true);
        } else {
            TagMatcher.sendEvents(tagMatcher, events, null, null, null, listener);
        }
    }
}
