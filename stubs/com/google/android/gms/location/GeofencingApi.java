/*
 * Stand-in for Google Play services (play-services-location): the geofencing API; the project's
 * com.google.android.gms.internal.zzceq implements it.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface GeofencingApi {
    /** Removes the geofences added with the PendingIntent. */
    PendingResult<Status> a(GoogleApiClient client, PendingIntent pendingIntent);

    /** Adds geofences; their transitions are sent with the PendingIntent. */
    PendingResult<Status> a(GoogleApiClient client, GeofencingRequest request, PendingIntent pendingIntent);

    default PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent pendingIntent) {
        return a(client, request, pendingIntent);
    }

    default PendingResult<Status> removeGeofences(GoogleApiClient client, PendingIntent pendingIntent) {
        return a(client, pendingIntent);
    }
}
