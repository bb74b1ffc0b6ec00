/*
 * Bundles the services and fixed settings that trigger components share, and checks at
 * construction that each of the nine injected dependencies is non-null. The retry count, timeout
 * and debug flag are not parameters but constants set in the constructor. hasPlayServices reports
 * whether Google Play Services can be used: the needed client classes must load and the device
 * must report ready.
 */
package com.calravik.retail.android.internal.trigger;

import android.content.Context;

import com.calravik.retail.android.internal.ObserverRegistry;
import com.calravik.retail.android.internal.services.AlarmCanceller;
import com.calravik.retail.android.internal.services.Clock;
import com.calravik.retail.android.internal.services.PendingIntentFactory;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.services2.LocationProvider;
import com.calravik.retail.android.internal.beacons.GooglePlayServicesAvailability;
import com.calravik.retail.android.internal.util.ActivityHook;
import com.calravik.retail.android.internal.util.Preconditions;

public final class TriggerConfig {
    public final ObserverRegistry eventSender;
    public final Clock store;
    public final Settings settings;
    public final AlarmCanceller clock;
    public final LocationProvider notifier;
    public final ActivityHook scheduler;
    public final boolean debugEnabled;
    public final int maxRetries;
    public final int timeoutMillis;
    public final Context context;
    public final PendingIntentFactory prefs;
    public final LocationFilter locationFilter;

    public TriggerConfig(Context context, Clock store, AlarmCanceller clock,
                         PendingIntentFactory prefs, Settings settings,
                         ObserverRegistry eventSender, LocationFilter locationFilter, LocationProvider notifier, ActivityHook scheduler) {
        Preconditions.requireNonNull(context);
        Preconditions.requireNonNull(store);
        Preconditions.requireNonNull(clock);
        Preconditions.requireNonNull(prefs);
        Preconditions.requireNonNull(settings);
        Preconditions.requireNonNull(eventSender);
        Preconditions.requireNonNull(locationFilter);
        Preconditions.requireNonNull(notifier);
        Preconditions.requireNonNull(scheduler);

        this.context = context;
        this.store = store;
        this.clock = clock;
        this.prefs = prefs;
        this.settings = settings;
        this.eventSender = eventSender;
        this.locationFilter = locationFilter;
        this.notifier = notifier;
        this.scheduler = scheduler;

        // debugEnabled is false, maxRetries 15 and timeoutMillis 2000 for every instance, and no
        // constructor argument can change them.
        this.debugEnabled = false;
        this.maxRetries = 15;
        this.timeoutMillis = 2000;
    }

    public boolean hasPlayServices() {
        // The required Google Play Services classes must be on the classpath.
        try {
            Class.forName("com.google.android.gms.common.api.GoogleApiClient");
            Class.forName("com.google.android.gms.gcm.GoogleCloudMessaging");
            Class.forName("com.google.android.gms.location.LocationServices");
            Class.forName("com.google.android.gms.nearby.Nearby");
        } catch (ClassNotFoundException ex) {
            return false;
        }

        // Reached only when all four classes resolve, so the result then rests on the device check
        // alone.
        return new GooglePlayServicesAvailability(context).isReady();
    }
}
