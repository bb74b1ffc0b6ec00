/*
 * Base for triggers that get location updates and decide whether the device has moved far enough
 * to fire. A fix is compared with the beacon stored in Settings. If it lies more than 50 meters
 * away, or no beacon is stored, the TriggerHandler given to setHandler dispatches with the
 * caller's ResultListener. Subclasses supply the other TriggerSource and IntentHandler methods.
 */
package com.calravik.retail.android.internal.trigger;

import android.content.Context;

import com.calravik.retail.android.internal.IntentHandler;
import com.calravik.retail.android.internal.ResultListener;
import com.calravik.retail.android.internal.models.Location2;
import com.calravik.retail.android.internal.models.LocationWithAccuracy;
import com.calravik.retail.android.internal.services.Settings;
import com.calravik.retail.android.internal.util.GeoUtils;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Preconditions;

public abstract class AbstractSlcTrigger implements IntentHandler, TriggerSource {
    protected final Context context;
    protected final Settings settings;
    /**
     * Null until setHandler runs, so a significant update arriving before that would fail at the
     * dispatch call.
     */
    protected   TriggerHandler handler;

    public AbstractSlcTrigger(Context context, Settings settings) {
        Preconditions.requireNonNull(context);
        Preconditions.requireNonNull(settings);
        this.context = context;
        this.settings = settings;
    }

    public final void onLocationUpdate(Optional<LocationWithAccuracy> locationMaybe, ResultListener callback) {
        // An absent location is dropped silently, and neither the handler nor the callback is
        // called.
        if (!locationMaybe.isEmpty()) {
            final LocationWithAccuracy location = locationMaybe.get();

            Optional<Location2> currentBeacon = settings.getCurrentBeacon();

            if (!currentBeacon.isEmpty()) {
                Location2 currentLocation = currentBeacon.get();
                // With no stored beacon this block is skipped, so every fix counts as significant.
                // Example: a fix 30 m from the beacon is ignored and one 75 m away dispatches; a
                // NaN distance also fails the > test and is ignored.
                double distance = GeoUtils.haversineDistance(location.getLatitude(),
                        location.getLongitude(), currentLocation.getLatitude(),
                        currentLocation.getLongitude());

                // Movements of up to 50 meters are not significant.
                if (!(distance > 50.0)) {
                    Logger.logDebug(context, "SlcTrigger",
                            "Ignoring SLC location update, movement not significant - %.4f,%.4f (%d)",
                            location.getLatitude(), location.getLongitude(),
                            (int) location.accuracy);
                    return;
                }
            }

            Logger.logDebug(context, "SlcTrigger",
                    "Detected significant movement - %.4f,%.4f (%d)",
                    location.getLatitude(), location.getLongitude(),
                    (int) location.accuracy);

            // Trigger the registered callback
            handler.dispatch(callback);
        }
    }

    @Override
    public final void setHandler(TriggerHandler handler) {
        Preconditions.requireNonNull(handler);
        this.handler = handler;
    }
}
