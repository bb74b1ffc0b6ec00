/*
 * Wraps AlarmManager to set, repeat and cancel wake-up alarms whose delays are given in seconds
 * and counted from the clock's current reading.
 */
package com.calravik.retail.android.internal.device;

import android.app.AlarmManager;
import android.app.PendingIntent;

import com.calravik.retail.android.internal.services.AlarmCanceller;
import com.calravik.retail.android.internal.services.Clock;

public final class AlarmScheduler implements AlarmCanceller {
    private final AlarmManager alarmManager;
    private final Clock clock;

    public AlarmScheduler(AlarmManager alarmManager, Clock clock) {
        this.alarmManager = alarmManager;
        this.clock = clock;
    }

    @Override
    public final void cancelAlarm(PendingIntent alarmIntent) {
        alarmManager.cancel(alarmIntent);
    }

    @Override
    public final void scheduleAlarm(long delay, PendingIntent alarmIntent) {
        final long now = clock.getMillis();
        // ELAPSED_REALTIME_WAKEUP reads the trigger as milliseconds since boot and wakes the
        // device; a delay of 30 gives now + 30000.
        alarmManager.set(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                now + 1000L * delay,
                alarmIntent
        );
    }

    @Override
    public final void rescheduleAlarm(long delay, PendingIntent alarmIntent) {
        final long now = clock.getMillis();
        // Fires first after delay seconds and then about every delay seconds; inexact, so the
        // system may batch it with other alarms.
        alarmManager.setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                now + delay * 1000L,
                delay * 1000L,
                alarmIntent
        );
    }
}
