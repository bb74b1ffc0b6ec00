/*
 * Stand-in for Google Play services (play-services-base): reports whether the Play-services host
 * is usable. The stand-in itself is that host and is always present in this process.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = 11800000;

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    /** The shared instance. */
    public static GoogleApiAvailability a() {
        return INSTANCE;
    }

    /** A ConnectionResult code: SUCCESS, since the stand-in runs in this process. */
    public int a(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static GoogleApiAvailability getInstance() {
        return a();
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return a(context);
    }
}
