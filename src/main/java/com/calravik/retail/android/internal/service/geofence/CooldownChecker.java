/*
 * Decides whether the stored last-seen time is still inside a cooldown given in seconds. The
 * last-seen time is read as UTC milliseconds and compared with the current calendar from the
 * injected clock.
 */
package com.calravik.retail.android.internal.service.geofence;

import com.calravik.retail.android.internal.services.Clock;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.util.Optional;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Class responsible for checking whether cooldowns hold in a specific case.
 */
public final class CooldownChecker {

    /**
     * Checks whether the last seen time lies within the given cooldown period.
     *
     * @param config The config.
     * @param clock The clock.
     * @param cooldown The cooldown in seconds.
     * @return True if the cooldown hasn't expired yet, false if it has expired.
     */
    public static boolean isWithinCooldown(final Settings config, final Clock clock, final int cooldown) {
        // A zero or negative cooldown never holds, so passing 0 turns the check off.
        if (cooldown <= 0) {
            return false;
        }

        final Optional<Long> lastSeenOption = config.getLastSeen();
        // With no last-seen time recorded there is nothing to cool down from.
        if (lastSeenOption.isEmpty()) {
            return false;
        } else {
            final Calendar lastSeenCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            lastSeenCal.setTimeInMillis(lastSeenOption.get());

            final Calendar currentCal = clock.getCalendar();
            // A last-seen time later than now counts as not cooling down.
            if (lastSeenCal.after(currentCal)) {
                return false;
            } else {
                // Example: last seen at 10:00:00 with a 600-second cooldown gives 10:10:00. At
                // 10:05 that end is after now, so the result is true; at exactly 10:10:00 it is
                // not after now, so the result is false.
                lastSeenCal.add(Calendar.SECOND, cooldown);
                return lastSeenCal.after(currentCal);
            }
        }
    }
}
