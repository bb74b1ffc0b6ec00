/*
 * Base for the fused-location operations built in zzceb. The client goes to LocationServices.zza,
 * and a(Status) returns the given Status itself as the Result.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;

abstract class zzcem extends LocationServices.zza {
    public zzcem(GoogleApiClient client) {
        super(client);
    }

    @Override
    public final Result a(Status status) {
        return status;
    }
}
