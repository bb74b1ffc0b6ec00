/*
 * Implements the geofencing API on a GoogleApiClient. Each method only builds a zzcet subclass and
 * passes it to client.a, whose PendingResult<Status> it returns. The intent-only overload first
 * turns the PendingIntent into a zzag with zzag.a, so zzces works with that object and never sees
 * the intent.
 */
package com.google.android.gms.internal;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.GeofencingApi;
import com.google.android.gms.location.GeofencingRequest;

public final class zzceq implements GeofencingApi {
    @Override
    public final PendingResult<Status> a(GoogleApiClient client, PendingIntent pendingIntent) {
        com.google.android.gms.location.zzag request = com.google.android.gms.location.zzag.a(pendingIntent);
        return client.a(new zzces(client, request));
    }

    @Override
    public final PendingResult<Status> a(GoogleApiClient client, GeofencingRequest geofencingRequest, PendingIntent pendingIntent) {
        return client.a(new zzcer(client, geofencingRequest, pendingIntent));
    }
}
