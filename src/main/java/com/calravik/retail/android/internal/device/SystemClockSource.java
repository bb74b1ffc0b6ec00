/*
 * Supplies time values to code that uses the Clock interface. getMillis uses elapsed time since
 * boot, which is monotonic and does not move when the wall clock is changed. getDate and
 * getCalendar use wall-clock time, and the calendar is set to UTC.
 */
package com.calravik.retail.android.internal.device;

import android.os.SystemClock;

import com.calravik.retail.android.internal.services.Clock;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class SystemClockSource implements Clock {
    @Override
    public long getMillis() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public Date getDate() {
        return new Date();
    }

    @Override
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        // The zone is set before the time, so the fields read from the returned calendar are UTC
        // fields.
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.setTime(new Date());
        return calendar;
    }
}
