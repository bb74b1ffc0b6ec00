/*
 * Reports whether the fused location provider currently says location is available. It returns
 * false when permission is missing, no API client exists, the provider returns no availability
 * object, or any exception is thrown; exceptions are logged at debug level.
 */
package com.calravik.retail.android.internal.beacons;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationServices;
import com.calravik.retail.android.internal.trigger.Availability;
import com.calravik.retail.android.internal.util.ActivityHook;
import com.calravik.retail.android.internal.util.Logger;
import com.calravik.retail.android.internal.util.Optional;
import com.calravik.retail.android.internal.util.Preconditions;

public final class LocationAvailabilityChecker implements Availability {
    private final Context context;
    private final GoogleApiConnection clientProvider;
    private final ActivityHook permissionChecker;

    public LocationAvailabilityChecker(Context context, GoogleApiConnection clientProvider, ActivityHook permissionChecker) {
        Preconditions.requireNonNull(context);
        Preconditions.requireNonNull(clientProvider);
        Preconditions.requireNonNull(permissionChecker);
        this.context = context;
        this.clientProvider = clientProvider;
        this.permissionChecker = permissionChecker;
    }

    @Override
    public boolean isAvailable() {
        try {
            // Permission is checked first, so no Play services call is made without it.
            if (!permissionChecker.isAttached()) {
                return false;
            }

            Optional<GoogleApiClient> clientOptional = clientProvider.getClient();

            if (clientOptional.isEmpty()) {
                return false;
            }

            LocationAvailability status = LocationServices.FusedLocationApi.getLocationAvailability(clientOptional.get());
            // A null availability falls through to the false at the end.
            if (status != null) {
                return status.isLocationAvailable();
            }
        } catch (Exception e) {
            Logger.logDebug(context, "DeviceLocationAvailabilityClient", "Failed to determine whether state is enabled", e);
        }
        return false;
    }
}
