/*
 * Stand-in for Google Play services (play-services-basement): thrown when the host is absent.
 */
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException(int errorCode) {
        super(new ConnectionResult(errorCode).d());
    }
}
