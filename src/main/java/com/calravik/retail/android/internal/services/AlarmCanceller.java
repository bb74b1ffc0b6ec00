/*
 * Contract for scheduling, rescheduling and cancelling alarms, each tied to a PendingIntent, with
 * future times passed as long values.
 */
package com.calravik.retail.android.internal.services;

import android.app.PendingIntent;

public interface AlarmCanceller {
    void cancelAlarm(PendingIntent pendingIntent);

    void scheduleAlarm(long futureTime, PendingIntent pendingIntent);

    void rescheduleAlarm(long futureTime, PendingIntent pendingIntent);
}
