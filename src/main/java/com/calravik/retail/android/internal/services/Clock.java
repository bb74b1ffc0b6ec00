/*
 * Declares a time source that can be read as milliseconds, a Date or a Calendar.
 */
package com.calravik.retail.android.internal.services;

import java.util.Calendar;
import java.util.Date;

public interface Clock {
    long getMillis();

    Date getDate();

    Calendar getCalendar();
}
