/*
 * Stand-in for Google Play services (play-services-location): a LocationRequest as the service
 * takes it.
 */
package com.google.android.gms.internal;

import com.google.android.gms.location.LocationRequest;

public final class zzcfo {
    public final LocationRequest request;

    private zzcfo(LocationRequest request) {
        this.request = request;
    }

    public static zzcfo a(LocationRequest request) {
        return new zzcfo(request);
    }
}
