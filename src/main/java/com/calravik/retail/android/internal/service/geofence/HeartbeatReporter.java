/*
 * Records a "heartbeat" analytics event at most once per calendar day, driven by enter and exit
 * triggers. Both trigger callbacks run the same check, which compares the last sync date in
 * Settings with the clock's current calendar by year and day of year. When they differ, or no
 * date is stored yet, it records the event with the notification and location opt-in values and
 * then moves the stored date to now. That stored date is the only state carried from one trigger
 * to the next.
 */
package com.calravik.retail.android.internal.service.geofence;

import android.support.v4.app.NotificationManagerCompat;

import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.services.Clock;
import com.calravik.retail.android.internal.services.EventStore;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.trigger.Availability;
import com.calravik.retail.android.internal.trigger.TriggerObserver;
import com.calravik.retail.android.internal.util.Absent;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Some;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens to triggers (enter/exit) and sends the heartbeat at most once per calendar day.
 */
public final class HeartbeatReporter implements TriggerObserver {
    private final EventStore analytics;
    private final Clock clock;
    private final NotificationManagerCompat notificationManager;
    private final Settings preferences;
    private final Availability locationStatus;

    public HeartbeatReporter(EventStore analytics, Clock clock, NotificationManagerCompat notificationManager, Settings preferences, Availability locationStatus) {
        this.analytics = analytics;
        this.clock = clock;
        this.notificationManager = notificationManager;
        this.preferences = preferences;
        this.locationStatus = locationStatus;
    }

    @Override
    public final void onEnter(ResultListener success) {
        sendHeartbeat();
    }

    @Override
    public final void onExit(ResultListener success) {
        sendHeartbeat();
    }

    private void sendHeartbeat() {
        // The last sync date serves as the heartbeat marker, and an empty value (first run) always
        // leads to a send.
        Optional<Date> lastHeartbeat = preferences.getLastSyncDate();
        boolean send;
        if (!lastHeartbeat.isEmpty()) {
            Date date = lastHeartbeat.get();

            final Calendar now = clock.getCalendar();
            // Calendar.getInstance uses the device default time zone for the stored date, while
            // now comes from the injected clock.
            final Calendar called = Calendar.getInstance();
            called.setTime(date);

            // Both fields must be compared. Day 365 of one year against day 1 of the next differs
            // in both fields, and the same day of year in two different years differs only in
            // YEAR; either case sends.
            send = (called.get(Calendar.YEAR) != now.get(Calendar.YEAR))
                    || (called.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR));
        } else {
            send = true;
        }

        if (send) {
            EventStore analytics = this.analytics;
            Date now = clock.getDate();

            Map<String, String> data = new HashMap<>();

            Optional<Boolean> optIn = readNotificationOptIn();
            // The value has three states: "undefined" when the opt-in check threw, otherwise "yes"
            // or "no".
            data.put("notification_optin", optIn.isEmpty() ? "undefined" : optIn.get() ? "yes" : "no");

            data.put("location_optin", locationStatus.isAvailable() ? "yes" : "no");

            analytics.recordEventWithData("heartbeat", now, data);
            // The date is stored only after recordEventWithData returns, with a fresh clock read.
            // If recording throws, the marker is not moved and the next trigger tries again.
            preferences.setLastSync(clock.getDate());
        }
    }

    /**
     * Any exception from areNotificationsEnabled is swallowed and becomes an empty Optional, so
     * the heartbeat is still sent with "undefined".
     */
    private Optional<Boolean> readNotificationOptIn() {
        try {
            boolean enabled = notificationManager.areNotificationsEnabled();
            return new Some<>(enabled);
        } catch (Exception ignored) {
        }
        return Absent.none();
    }
}
