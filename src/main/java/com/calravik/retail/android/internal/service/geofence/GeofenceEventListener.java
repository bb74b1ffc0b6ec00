/*
 * Forwards lifecycle, status and region callbacks to an optional TriggerCallback, and passes
 * region changes on to a NotificationDispatcher. Start, setup and reset produce a plain trigger.
 * Stop, enter and status requests trigger with the stored push token as a single UUID, or fall
 * back to a plain trigger when no token is stored. Sync and exit do nothing, and no trigger is
 * sent when the callback is absent.
 */
package com.calravik.retail.android.internal.service.geofence;

import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.beacons.RegionChangeListener;
import com.calravik.retail.android.internal.services2.NotificationDispatcher;
import com.calravik.retail.android.internal.events.BroadcastStatusHandler;
import com.calravik.retail.android.internal.models.IBeacon;
import com.calravik.retail.android.internal.trigger.TriggerCallback;
import com.calravik.retail.android.internal.trigger.TriggerObserver;
import com.calravik.retail.android.internal.util.Optional;

import java.util.Collection;
import java.util.Collections;
import java.util.UUID;

public final class GeofenceEventListener implements RegionChangeListener, TriggerObserver, StatusHolder, BroadcastStatusHandler {
    /**
     * When absent, every trigger path in this class returns without effect, but region changes
     * still reach the notifier.
     */
    private final Optional<TriggerCallback> eventQueue;
    private final Settings settings;
    private final NotificationDispatcher notifier;

    public GeofenceEventListener(Optional<TriggerCallback> eventQueue, Settings settings, NotificationDispatcher notifier) {
        this.eventQueue = eventQueue;
        this.settings = settings;
        this.notifier = notifier;
    }

    @Override
    public final void onStart(ResultListener obs) {
        storeEvent(obs);
    }

    @Override
    public final void onStop(ResultListener obs) {
        handleWithUuid(obs);
    }

    @Override
    public final void onSetup(ResultListener obs) {
        storeEvent(obs);
    }

    @Override
    public final void onReset(ResultListener obs) {
        storeEvent(obs);
    }

    @Override
    public final void onSync(ResultListener obs) {
    }

    @Override
    public final void onEnter(ResultListener obs) {
        handleWithUuid(obs);
    }

    @Override
    public final void onExit(ResultListener obs) {

    }

    @Override
    public final void onRegionsChanged(Collection<IBeacon> enteredBeacons, Collection<IBeacon> previousRegion) {
        notifier.onDataChanged(enteredBeacons, previousRegion);
    }

    @Override
    public final void handleStatus(ResultListener obs) {
        handleWithUuid(obs);
    }

    /**
     * Triggers with the stored token formatted as a UUID, or with a plain trigger when no token is stored.
     */
    private void handleWithUuid(ResultListener obs) {
        // Short-circuit if there is nothing listening
        if (eventQueue.isEmpty()) {
            return;
        }

        // Without a token fall back to a plain trigger
        Optional<String> token = settings.getPushToken();
        if (token.isEmpty()) {
            storeEvent(obs);
        } else {
            // Dashes are removed first, so a token stored in 36-character UUID form and one stored
            // as 32 bare characters both pass; any other stripped length throws before the UUID is
            // parsed.
            String localstriped = token.get().replace("-", "");
            if (localstriped.length() != 32) {
                throw new IllegalArgumentException("Length must be 32");
            }

            // Rebuilds the 8-4-4-4-12 grouping from characters 0–7, 8–11, 12–15, 16–19 and 20–31;
            // UUID.fromString still throws IllegalArgumentException if a character is not a hex
            // digit.
            String uuidStr = localstriped.substring(0, 8) + "-" + localstriped.substring(8, 12) + "-" +
                    localstriped.substring(12, 16) + "-" + localstriped.substring(16, 20) + "-" + localstriped.substring(20, 32);
            UUID uuid = UUID.fromString(uuidStr);

            // The id list always holds exactly one UUID, passed on with the same listener.
            eventQueue.get().onTriggerIds(Collections.singletonList(uuid), obs);
        }
    }

    private void storeEvent(ResultListener obs) {
        if (!eventQueue.isEmpty()) {
            eventQueue.get().onTrigger(obs);
        }
    }
}
