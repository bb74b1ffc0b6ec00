/*
 * Turns one internal intent action into an attribution analytics event: handleIntent reads an
 * action name and an optional serialized string map from the intent, and sendEvent copies that
 * map, adds the action name and records it with the current time through EventStore.
 */
package com.calravik.retail.android.internal.services2;

import android.content.Intent;

import com.calravik.retail.android.internal.IntentHandler;
import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.services.EventStore;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class AttributionHandler implements IntentHandler {

    private final EventStore analytics;

    public AttributionHandler(EventStore analytics) {
        this.analytics = analytics;
    }

    private void sendEvent(String actionName, Map<String, String> extra) {
        // Copying into a fresh HashMap lets the put below work even when the empty immutable map
        // is passed, and it overwrites any action_name key already in extra.
        final Map<String, String> map = new HashMap<String, String>(extra);
        map.put("action_name", actionName);
        analytics.recordEventWithData("attribution", new Date(), map);
    }

    @Override
    public Collection<String> getEventNames() {
        // Same action string that handleIntent tests for; changing one without the other puts them
        // out of step.
        return Collections.singletonList("com.calravik.internal.send_attribution_event");
    }

    @Override
    public void handleIntent(Intent intent, ResultListener listener) {
        if ("com.calravik.internal.send_attribution_event".equals(intent.getAction())) {
            String actionName = intent.getStringExtra("actionName");
            final HashMap<String, String> extra = (HashMap<String, String>) intent.getSerializableExtra("extra");

            if (extra != null) {
                sendEvent(actionName, extra);
            } else {
                sendEvent(actionName, Collections.<String, String>emptyMap());
            }
        }
    }

}
