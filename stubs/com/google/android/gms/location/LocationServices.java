/*
 * Stand-in for Google Play services (play-services-location): the location APIs. Its fused-location
 * and geofencing APIs are the project's zzceb and zzceq; their calls reach the Play-services part
 * (com.google.android.gms.internal.PlayServicesLocationService) through the API's client, zzcfk.
 */
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.ApiMethodImpl;
import com.google.android.gms.internal.zzceb;
import com.google.android.gms.internal.zzceq;
import com.google.android.gms.internal.zzcfk;

public final class LocationServices {
    public static final Api<Object> API = new Api<>("LocationServices.API", new Api.ClientBuilder<Object>() {
        @Override
        public Api.zzb build(Context context, Object options) {
            return new zzcfk(context);
        }
    });

    public static final FusedLocationProviderApi FusedLocationApi = new zzceb();

    public static final GeofencingApi GeofencingApi = new zzceq();

    private LocationServices() {
    }

    /** The location client of the GoogleApiClient. */
    public static zzcfk a(GoogleApiClient client) {
        if (client == null) {
            throw new IllegalArgumentException("GoogleApiClient parameter is required.");
        }
        zzcfk locationClient = (zzcfk) client.getClient(API);
        if (locationClient == null) {
            throw new IllegalStateException("GoogleApiClient is not configured to use the LocationServices.API Api.");
        }
        return locationClient;
    }

    /** Base of the location API calls. */
    public abstract static class zza<R extends Result> extends ApiMethodImpl<R> {
        public zza(GoogleApiClient client) {
            super(API);
        }
    }
}
