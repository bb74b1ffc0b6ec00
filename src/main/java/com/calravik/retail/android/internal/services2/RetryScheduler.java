/*
 * On each tick reads the last stored insert time and, when it lies ahead of the clock, passes the
 * whole seconds left, rounded up, to TriggerController.setInterval.
 */
package com.calravik.retail.android.internal.services2;

import com.calravik.retail.android.internal.services.Clock;
import com.calravik.retail.android.internal.services.DatabaseStore;
import com.calravik.retail.android.internal.events.PolicyChecker;
import com.calravik.retail.android.internal.trigger.TriggerController;
import com.calravik.retail.android.internal.util.Optional;

/**
 * Schedules the trigger for the seconds left until the stored time.
 */
public final class RetryScheduler implements PolicyChecker {

    private final Clock clock;
    private final TriggerController scheduler;
    private final DatabaseStore preferences;

    public RetryScheduler(Clock clock, TriggerController scheduler, DatabaseStore preferences) {
        this.clock = clock;
        this.scheduler = scheduler;
        this.preferences = preferences;
    }

    @Override
    public void onTick() {
        Optional<Long> insertTime = preferences.getLastInsertTime();

        // With no stored time nothing is scheduled.
        if (!insertTime.isEmpty()) {
            long now = clock.getDate().getTime();

            long delay = insertTime.get() - now;
            // Rounding up counts a partial second: 2500 ms ahead gives 2.5 and then 3, while 100
            // ms past gives -0.1, which ceils to -0.0 and casts to 0.
            long seconds = (long) Math.ceil(delay / 1000.0f);
            // Unused trace argument.
            (new Object[1])[0] = insertTime.get();

            // Only schedule while the stored time still lies ahead.
            if (seconds > 0) {
                scheduler.setInterval(seconds);
            }
        }
    }
}
