/*
 * Stand-in for Google Play services (play-services-basement): thrown when the host needs a repair
 * (update, enabling) by the user.
 */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(int errorCode) {
        super(new ConnectionResult(errorCode).d());
    }
}
