/*
 * Stand-in for Google Play services (play-services-basement): holder that takes an API call's
 * result.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Result;

public interface zzn<R extends Result> {
    /** Sets the result. */
    void a(R result);
}
